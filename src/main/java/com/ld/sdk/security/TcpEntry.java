package com.ld.sdk.security;

/**
 * One line of /proc/net/tcp, split on non-word runs: a leading empty token, the slot, then local
 * address, local port, remote address, remote port and state, all hex.
 */
public class TcpEntry {
    public int localPort;
    public long remoteAddress;

    public static TcpEntry parse(String[] fields) {
        TcpEntry entry = new TcpEntry();
        // With the leading empty token at fields[0], the local port sits at fields[3]; for example
        // "1F90" parses to 8080.
        entry.localPort = Integer.parseInt(fields[3], 16);
        // Parsed as a long because eight hex digits can go past Integer.MAX_VALUE.
        entry.remoteAddress = Long.parseLong(fields[4], 16);
        return entry;
    }
}
