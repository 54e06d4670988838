/*
 * Reads the kernel's IPv4 TCP table in /proc/net/tcp, parses each row into a TcpEntry, and looks
 * for connections on the port of the first socket whose remote address is 0. It returns true only
 * when such a socket exists and another row with a nonzero remote address uses the same local
 * port. Read and parse errors are printed and give false; only a failure while closing the reader
 * escapes as IOException.
 */
package com.ld.sdk.security;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

public class TcpDebugDetector {
    private static String TRACER_PID_KEY = "TracerPid";

    // Finds the first listening socket and reports whether any connection is open on its port
    public static boolean isDebuggerConnected() throws IOException {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/net/tcp")), 1000);
            // skip the header line
            bufferedReader.readLine();
            ArrayList<TcpEntry> entries = new ArrayList();
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Splitting on runs of non-word characters breaks fields at both ':' and spaces.
                // Because each row starts with spaces, the first token is an empty string, and
                // TcpEntry.parse receives it as is.
                entries.add(TcpEntry.parse(line.split("\\W+")));
            }
            // The reader is closed here and again in finally; closing a BufferedReader a second
            // time has no effect.
            bufferedReader.close();
            int listenPort = -1;
            Iterator it = entries.iterator();
            while (it.hasNext()) {
                TcpEntry entry = (TcpEntry) it.next();
                // The first row with remote address 0 is taken as the listening socket, and any
                // later rows like it are ignored.
                if (entry.remoteAddress == 0) {
                    listenPort = entry.localPort;
                    break;
                }
            }
            if (listenPort != -1) {
                boolean found = false;
                it = entries.iterator();
                while (it.hasNext()) {
                    TcpEntry entry = (TcpEntry) it.next();
                    // The loop keeps scanning after a match instead of returning early. The flag
                    // turns true at the first matching row and stays true.
                    found = entry.remoteAddress != 0 && entry.localPort == listenPort ? true : found;
                }
                return found;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                bufferedReader.close();
            }
        }
        return false;
    }
}
