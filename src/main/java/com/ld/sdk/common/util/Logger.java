package com.ld.sdk.common.util;

import android.util.Log;

/**
 * The SDK's log, written only while DEBUG is on (SdkApiImpl.setDebugMode).
 */
public class Logger {
    /**
     * A public static that anyone can set; while it is false, messages are not even formatted.
     */
    public static boolean DEBUG = false;
    private static final String TAG = "ldsdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            // String.valueOf lets a null message log as "null".
            Log.d(tag, String.valueOf(msg));
        }
    }
}
