/*
 * Offers independent boolean checks for signs of an emulated device, for use by EmulatorDetector.
 * They read installed packages, Build fields, hidden system properties, known device files and the
 * kernel's tty driver list. Each check returns true on its first match and false otherwise. A
 * failure to read counts as no match.
 */
package com.ld.sdk.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * The signs of an emulator that EmulatorDetector checks, each read from the device.
 */
public class EmulatorTraits {
    /**
     * Package names looked up with PackageManager; any one being installed is a match.
     */
    private static final String[] APPS = {
            "com.bluestacks.home", "com.bignox.app.store.hd", "com.microvirt.guide",
            "com.mumu.launcher", "com.genymotion.superuser", "com.vphone.launcher"};
    /**
     * Read through systemProperty; any non-empty value is a match.
     */
    private static final String[] PROPERTIES = {
            "ro.kernel.qemu", "ro.boot.qemu", "init.svc.qemud", "init.svc.qemu-props"};
    /**
     * Compared for exact equality with the lower-cased Build.HARDWARE.
     */
    private static final String[] HARDWARE = {"goldfish", "ranchu", "vbox86", "nox", "ttvm_x86"};
    /**
     * Paths tested only for existence.
     */
    private static final String[] FILES = {
            "/dev/socket/qemud", "/dev/qemu_pipe", "/sys/qemu_trace", "/system/bin/qemu-props",
            "/dev/socket/genyd", "/dev/socket/baseband_genyd", "/system/bin/nox-prop"};

    /** Packages of known emulators are installed. */
    public static boolean hasEmulatorApps(Context context) {
        PackageManager pm = context.getPackageManager();
        for (String app : APPS) {
            try {
                // getPackageInfo returns only when the package is installed; otherwise it throws
                // NameNotFoundException.
                pm.getPackageInfo(app, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /** Build fields as emulators set them. */
    public static boolean hasEmulatorBuild() {
        // Any single condition is enough. For example, a FINGERPRINT that starts with "generic"
        // matches, whatever the model.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /** System properties that only emulators set. */
    public static boolean hasEmulatorProperties() {
        for (String key : PROPERTIES) {
            // A null from a failed lookup and an empty value both count as not set.
            if (!TextUtils.isEmpty(systemProperty(key))) {
                return true;
            }
        }
        return false;
    }

    /** Build.HARDWARE of an emulator. */
    public static boolean hasEmulatorHardware() {
        // Lower-casing first lets "Ranchu" match "ranchu"; the match is exact, so "ranchu64" does
        // not match.
        String hardware = Build.HARDWARE.toLowerCase();
        for (String name : HARDWARE) {
            if (hardware.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** Files that only emulators have. */
    public static boolean hasEmulatorFiles() {
        for (String path : FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** An emulator's tty driver in /proc/tty/drivers. */
    public static boolean hasEmulatorDrivers() {
        File drivers = new File("/proc/tty/drivers");
        // An unreadable file is treated as no emulator driver.
        if (!drivers.canRead()) {
            return false;
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(drivers));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    // A substring match, so any line containing "goldfish" counts.
                    if (line.contains("goldfish")) {
                        return true;
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // unreadable counts as none
        }
        return false;
    }

    private static String systemProperty(String key) {
        try {
            // The property class is hidden from the public API, so its static get method is called
            // through reflection.
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            // Any reflection failure yields null, which hasEmulatorProperties treats as unset.
            return null;
        }
    }
}
