/*
 * Decides whether the app is running on an emulator by OR-ing several checks: installed apps, the
 * primary ABI, the CPU vendor in /proc/cpuinfo, and the build, property, hardware, file and driver
 * checks in EmulatorTraits. The first check that returns true ends the chain, so the checks after
 * it never run. Any exception thrown by a check turns the whole answer into false.
 */
package com.ld.sdk.security;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class EmulatorDetector {
    public static boolean isEmulator(Context context) {
        try {
            if (EmulatorTraits.hasEmulatorApps(context.getApplicationContext()) || isX86Abi() || hasIntelOrAmdCpu() || EmulatorTraits.hasEmulatorBuild() || EmulatorTraits.hasEmulatorProperties() || EmulatorTraits.hasEmulatorHardware() || EmulatorTraits.hasEmulatorFiles() || EmulatorTraits.hasEmulatorDrivers()) {
                return true;
            }
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    private static boolean isX86Abi() {
        // Build.CPU_ABI holds only the primary ABI, so an x86 ABI listed only among the secondary
        // ABIs does not trigger this check.
        return Build.CPU_ABI.contains("x86");
    }

    // Scans /proc/cpuinfo for a desktop CPU vendor
    public static boolean hasIntelOrAmdCpu() {
        BufferedReader bufferedReader = null;
        try {
            // Matching is case-sensitive, so only lowercase "intel" or "amd" count. For example, a
            // line "vendor_id : GenuineIntel" does not contain "intel".
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/cpuinfo")), 1000);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    return false;
                } else if (line.contains("intel") || line.contains("amd")) {
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // A missing or unreadable /proc/cpuinfo counts as no match.
            return false;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
