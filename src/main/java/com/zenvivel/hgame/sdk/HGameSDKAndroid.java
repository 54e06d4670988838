/*
 * Static store for what a client hands to the H5 SDK: its share keys, the client info and the icon
 * resource id. Each setter overwrites the values set before, and the fields are package-private.
 * openGameView starts an ACTION_VIEW activity for the trimmed URL in a new task, so a non-Activity
 * context can call it.
 */
package com.zenvivel.hgame.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What the client tells the H5 SDK about itself: share keys, its own info and icon.
 */
public class HGameSDKAndroid {
    static String wxAppId;
    static String wxAppKey;
    static String weiboKey;
    static String weiboCallback;
    static String weiboScope;
    static String qqAppId;
    static String qqScope;
    static String[] microClientInfo;
    static int iconId;

    public static void initWX(String appId, String appKey) {
        wxAppId = appId;
        wxAppKey = appKey;
    }

    public static void initWeibo(String appKey, String callbackUrl, String scope) {
        weiboKey = appKey;
        weiboCallback = callbackUrl;
        weiboScope = scope;
    }

    public static void initQQ(String appId, String scope) {
        qqAppId = appId;
        qqScope = scope;
    }

    public static void setMicroClientInfo(String name, String appVersion, String gameId,
            String appId, String coreType, String openGameType) {
        // The six values are kept in this fixed order in one array, and a later call replaces the
        // whole array.
        microClientInfo = new String[] {name, appVersion, gameId, appId, coreType, openGameType};
    }

    public static void setIcon(int resId) {
        iconId = resId;
    }

    /**
     * Opens the URL in a view that shows it.
     */
    public static void openGameView(Context context, String url, int coreType, boolean clearHistory) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
