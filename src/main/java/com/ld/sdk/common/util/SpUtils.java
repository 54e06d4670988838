/*
 * Keeps the SDK's string values in one private SharedPreferences file named "ld_sdk".
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's values in the app's SharedPreferences.
 */
public class SpUtils {
    private static final String NAME = "ld_sdk";

    /**
     * Package-private so FileUtil and UserPreference read and write the same file.
     */
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getSecureStringValue(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void setSecureStringValue(Context context, String key, String value) {
        // commit writes synchronously before returning, so a read right after sees the value.
        prefs(context).edit().putString(key, value).commit();
    }
}
