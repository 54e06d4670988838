/*
 * Writes the last logged-in user's name, password and mobile to the SDK's SharedPreferences, where
 * FileUtil.getUserInfo reads them back.
 */
package com.ld.sdk.common.util;

import android.content.Context;

import com.ld.sdk.account.model.LoginRecord;

/**
 * Keeps the last user that logged in.
 */
public class UserPreference {
    /**
     * Package-private so FileUtil reads the same keys.
     */
    static final String KEY_NAME = "user_name";
    static final String KEY_PASSWORD = "user_password";
    static final String KEY_EXTRA = "user_extra";

    public static void setUser(Context context, LoginRecord record) {
        // All three values go into one commit, written before the method returns.
        SpUtils.prefs(context).edit()
                .putString(KEY_NAME, record.userName)
                .putString(KEY_PASSWORD, record.password)
                .putString(KEY_EXTRA, record.mobile)
                .commit();
    }
}
