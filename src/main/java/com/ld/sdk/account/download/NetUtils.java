/*
 * Static helpers for network access and file bookkeeping. createHttpClient asks getNetworkType
 * whether any network is active and returns null if not; otherwise it builds a NetHttpClient with
 * a 20 s connect timeout, a 60 s read timeout and an 8 KB socket buffer. On the WAP access points
 * that isWapNetwork recognises, it also turns on redirects and routes through a fixed proxy. The
 * file helpers treat missing files leniently.
 */
package com.ld.sdk.account.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NetUtils {
    private static boolean enabled = true;
    private static String logTag = "android__log";

    public NetUtils() {
    }

    public static HttpClient createHttpClient(Context context) {
        if (getNetworkType(context) == null) {
            return null;
        }
        HttpParams params = new BasicHttpParams();
        // isWapNetwork is only reached after getNetworkType has confirmed an active network, since
        // it reads that network's info without checking for null.
        if (isWapNetwork(context)) {
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
            HttpClientParams.setRedirecting(params, true);
            HttpHost proxy = new HttpHost("10.0.0.172", 80);
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
        } else {
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 60000);
            HttpConnectionParams.setSocketBufferSize(params, 8192);
        }
        return new NetHttpClient(params);
    }

    public static String getNetworkType(Context context) {
        // Non-empty extra info is preferred over the type name; null means no active network.
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null) {
            return null;
        }
        String extraInfo = networkInfo.getExtraInfo();
        if (extraInfo != null && extraInfo.length() > 0) {
            return extraInfo;
        }
        return networkInfo.getTypeName();
    }

    private static boolean isWapNetwork(Context context) {
        String extraInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getExtraInfo();
        if (extraInfo != null)
            return "cmwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo);
        else
            return false;
    }

    /**
     * Null, missing or non-regular paths all count as size 0.
     */
    public static long fileSize(File file) {
        if (file == null || !file.exists() || !file.isFile())
            return 0L;
        return file.length();
    }

    /**
     * Returns true when there is nothing to delete, such as a missing path or a directory.
     */
    public static boolean deleteFile(File file) {
        if (file.exists() && file.isFile())
            return file.delete();
        return true;
    }

    /**
     * Succeeds when the file itself exists or its parent directory does; otherwise it creates the
     * whole parent chain and reports whether that worked.
     */
    public static boolean ensureParentDir(File file) {
        if (file == null)
            return false;
        if (file.exists())
            return true;
        File parent = file.getParentFile();
        if (parent.exists() && parent.isDirectory())
            return true;
        return parent.mkdirs();
    }
}
