package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

public class Utils {
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final String DIGITS = "0123456789";

    /** An 11-digit mobile number starting with 1. */
    public static boolean phoneValidation(String phone) {
        // For example, "12345678901" passes; ten digits, or a leading 2, fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 5 to 20 letters and digits. */
    public static boolean usernameValidationForRegister(String userName) {
        // For example, "abcde" passes, while "abcd" and "ab_cd" fail.
        return userName != null && userName.matches("[A-Za-z0-9]{5,20}");
    }

    /** 6 to 20 letters or digits. */
    public static boolean passwordValidation(String password) {
        // For example, "abc123" passes, while "abc12" and "abc 123" fail.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** Eight characters, a letter first, that pass both the user name and the password rule. */
    public static String getRandomUserNameOrPassword() {
        // SecureRandom, because the same value may be used as a password.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        // A letter first, then seven from letters and digits: for example "k3x9a0bq". Eight
        // characters meet both the 5-to-20 and 6-to-20 rules.
        sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        String chars = LETTERS + DIGITS;
        while (sb.length() < 8) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a package that is not installed; that is the only
            // case counted as absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed version code of the package, 0 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Copies the asset to a file others can read and asks the system to install it. False when the
     * asset cannot be copied.
     */
    public static boolean installPackageByAssetFile(Activity activity, String assetName) {
        // Any earlier copy under the same name in the cache folder is overwritten.
        File apk = new File(activity.getCacheDir(), assetName);
        try {
            InputStream in = activity.getAssets().open(assetName);
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (Exception e) {
            // The failure is logged, and nothing is started when the copy fails.
            Logger.d("install " + assetName + ": " + e);
            return false;
        }
        // The cache folder is private to the app, so the file is made world-readable for the
        // installer to open it.
        apk.setReadable(true, false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        // NEW_TASK, so that the installer opens in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        return true;
    }
}
