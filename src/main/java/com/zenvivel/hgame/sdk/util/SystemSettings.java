/*
 * A lazily created, process-wide singleton that holds only the application context. Each getter
 * reads one device or app fact on demand, from the package manager, the Build constants, the
 * telephony or connectivity service, or the secure settings. Where a lookup fails or a service is
 * missing, the getter falls back to "" or "none".
 */
package com.zenvivel.hgame.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * The device and app facts that go into the client's user agent.
 */
public class SystemSettings {
    private static SystemSettings instance;
    private final Context context;

    private SystemSettings(Context context) {
        // getApplicationContext keeps the singleton from holding on to an Activity; later
        // getInstance calls ignore their context argument.
        this.context = context.getApplicationContext();
    }

    public static synchronized SystemSettings getInstance(Context context) {
        if (instance == null) {
            instance = new SystemSettings(context);
        }
        return instance;
    }

    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The CHANNEL_ID meta-data of the manifest, "" when there is none. */
    public String getChannelId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf turns a missing key into the text "null" and a numeric value into its
            // digits; only a manifest without any meta-data yields "".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getCellBrand() {
        return Build.BRAND;
    }

    public String getCellModel() {
        return Build.MODEL;
    }

    public String getSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public String getCurrentNetType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no connectivity service, or no active network, the result is "none"; otherwise it
        // is the type name the platform reports.
        return info == null ? "none" : info.getTypeName();
    }

    public String getEquipmentId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
