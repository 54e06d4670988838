/*
 * Small wrappers over Android SharedPreferences that open a named file, in private mode by
 * default. Each put writes one boolean or int with commit(), which writes synchronously and blocks
 * the calling thread. getUserInfoPreName supplies the "userinfo" file name.
 */
package com.zenvivel.hgame.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    private static final String SP_USERINFO = "userinfo";

    public static SharedPreferences getSharedPreferences(final Context context, final String name) {
        return getSharedPreferences(context, name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(final Context context, final String name,
            final int mode) {
        return context.getSharedPreferences(name, mode);
    }

    /**
     * pos is unboxed, so a null Boolean throws NullPointerException.
     */
    public static void put(final SharedPreferences sp, final String key, final Boolean pos) {
        sp.edit().putBoolean(key, pos).commit();
    }

    public static void put(final SharedPreferences sp, final String key, final int pos) {
        sp.edit().putInt(key, pos).commit();
    }

    public static String getUserInfoPreName() {
        return SP_USERINFO;
    }
}
