package com.ld.sdk.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times as strings of milliseconds.
 */
public class DateUtil {

    /** A "yyyy-MM-dd HH:mm:ss" time in milliseconds; "0" when it cannot be read. */
    public static String toMillis(String time) {
        try {
            // Parsed in the device's default time zone; Locale.US keeps the digits ASCII.
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** At least 0 when a is not after b. */
    public static int compare(String a, String b) {
        // Both must be digit strings, or parseLong throws; toMillis's "0" is one.
        return Long.compare(Long.parseLong(b), Long.parseLong(a));
    }
}
