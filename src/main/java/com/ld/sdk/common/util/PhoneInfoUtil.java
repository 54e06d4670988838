/*
 * Reads device, network, SIM, display and package details from Android system services and returns
 * most of them as strings or short string codes. The methods keep no state and can be called in
 * any order. checkNetworkState, getNet and getNetType share getState to read the mobile and Wi-Fi
 * states, and GetHostIp falls back to getLocalIpAddress. Many methods catch exceptions and return
 * a preset default instead of throwing, so a caller still gets a value when the permission or
 * hardware is missing.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class PhoneInfoUtil {

    /**
     * Prefers the address of the connected Wi-Fi network; when Wi-Fi is off or reports address 0,
     * it scans the network interfaces and returns "" if none qualifies.
     */
    public static String GetHostIp(Context context) {
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            // The Wi-Fi address is an int with its first octet in the lowest byte, so intToIp
            // reads it low byte first.
            String ipStr = intToIp(wifiinfo.getIpAddress());
            // Wi-Fi that is on but not connected has no address (0): the one below is used
            if (wifiinfo.getIpAddress() != 0) {
                return ipStr;
            }
        }
        return getLocalIpAddress();
    }

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting. A null state from
     * getState, for a network type the device lacks, counts as not connected.
     */
    public static boolean checkNetworkState(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        // 去进行判断网络是否连接
        State mobile = getState(manager, ConnectivityManager.TYPE_MOBILE);
        State wifi = getState(manager, ConnectivityManager.TYPE_WIFI);
        if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
            flag = true;
        } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            flag = true;
        }
        return flag;
    }

    /** The state of the network of that type, or null on a device without it (Wi-Fi only). */
    private static State getState(ConnectivityManager manager, int type) {
        NetworkInfo info = manager.getNetworkInfo(type);
        return info == null ? null : info.getState();
    }

    /**
     * Reads the label of this app's own package through the application context's PackageManager
     * and casts it to String.
     */
    public static String getAppName(Context context) {
        PackageManager pm = null;
        ApplicationInfo ai = null;
        try {
            pm = context.getApplicationContext().getPackageManager();
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return (String) pm.getApplicationLabel(ai);
    }

    /**
     * Gives the default display's pixel size as width, then height, joined by "*", for example
     * "1080*1920".
     */
    public static String getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);

        return metric.widthPixels + "*" + metric.heightPixels;
    }

    /**
     * Height in pixels of the default display of the activity's window manager.
     */
    public static int getDisplayHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Width in pixels of the default display of the activity's window manager.
     */
    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Returns "" only when the lookup throws, for example a SecurityException without the
     * phone-state permission; a null from getDeviceId is returned as null.
     */
    public static String getImeiCode(Context context) {
        String imeiCode = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            imeiCode = tm.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imeiCode;
    }

    /**
     * The codes are inverted from a yes/no reading: "0" means external storage is mounted and "1"
     * covers every other storage state.
     */
    public static String getIsSdCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? "0" : "1";
    }

    /**
     * Walks every interface and address in enumeration order and returns the first IPv4 address
     * that is not loopback, so IPv6 addresses are skipped. It returns "" when nothing matches or
     * the interface list cannot be read.
     */
    private static String getLocalIpAddress() {
        try {

            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                Enumeration enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return "";
    }

    /**
     * Formats the location as "latitude,longitude". The value stays "0,0" when LocationUtil
     * returns null or throws.
     */
    public static String getLocation(Context context) {
        String location = "0,0";

        try {
            Location mLocation = LocationUtil.getLocations(context);
            if (mLocation != null) {
                location = mLocation.getLatitude() + "," + mLocation.getLongitude();
            }
        } catch (Exception e) {
        }

        return location;
    }

    /**
     * Returns the MAC reported by the current Wi-Fi connection info, or "" if reading it throws.
     */
    public static String getMacAddress(Context context) {
        String address = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            address = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Maps the network to a code: "1" for the listed mobile subtypes, "2" for any other mobile
     * subtype, "3" for Wi-Fi and "4" for no network or an error. Mobile is checked first, so it
     * wins when both networks are up.
     */
    public static String getNet(Context context) {
        String net = "4";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // 去进行判断网络是否连接
            State mobile = getState(manager, ConnectivityManager.TYPE_MOBILE);
            State wifi = getState(manager, ConnectivityManager.TYPE_WIFI);
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                // Switches on the active network's subtype (the 3G ones are listed). A null active
                // network throws and falls into the catch, which returns "4".
                int type = manager.getActiveNetworkInfo().getSubtype();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        net = "1";
                        break;
                    default:
                        net = "2";
                }
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                net = "3";
            }
        } catch (Exception e) {
            e.printStackTrace();
            net = "4";
        }
        return net;
    }

    /**
     * Makes the same decision as getNet but returns a label: "3G", "2G" or "wifi". When neither
     * network is up, or an error is caught, it returns the initial value "OHTER".
     */
    public static String getNetType(Context context) {
        String nettype = "OHTER";
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            // 去进行判断网络是否连接
            State mobile = getState(manager, ConnectivityManager.TYPE_MOBILE);
            State wifi = getState(manager, ConnectivityManager.TYPE_WIFI);
            if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                int type = manager.getActiveNetworkInfo().getSubtype();
                switch (type) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        nettype = "3G";
                        break;
                    default:
                        nettype = "2G";
                }
            } else if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                nettype = "wifi";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nettype;
    }

    /**
     * Maps the SIM operator code to "1" for 46000 or 46002, "2" for 46001 and "3" for 46003. An
     * empty code, any other code, or a null code (whose length() throws and is caught) leaves "4".
     */
    public static String getOper(Context context) {
        String operator = "4";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator.length() > 0) {
                if ((simOperator.equals("46000")) || (simOperator.equals("46002"))) {
                    operator = "1";
                } else {
                    if (simOperator.equals("46001")) {
                        operator = "2";
                    } else {
                        if (simOperator.equals("46003")) {
                            operator = "3";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operator;
    }

    /**
     * Uses the same code matching as getOper, but returns "CM", "CU" or "CT", and "OTHER" in all
     * other cases.
     */
    public static String getOperate(Context context) {
        String operate = "OTHER";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            String simOperator = telephonyManager.getSimOperator();
            if (simOperator.length() > 0) {
                if ((simOperator.equals("46000")) || (simOperator.equals("46002"))) {
                    operate = "CM";
                } else {
                    if (simOperator.equals("46001")) {
                        operate = "CU";
                    } else {
                        if (simOperator.equals("46003")) {
                            operate = "CT";
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return operate;
    }

    /**
     * Returns the line-1 number, or "" when it is null or reading it throws.
     */
    public static String getPhone(Context context) {
        String Phone = "";
        TelephonyManager TelephonyMgr = null;
        try {
            TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Phone = TelephonyMgr.getLine1Number();
            if (Phone == null) {
                Phone = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Phone;
    }

    public static String getPhoneSystem() {
        String phoneSystem = "";
        try {
            phoneSystem = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneSystem;
    }

    public static String getPhoneType() {
        String model = "";
        try {
            model = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Returns "1" only when the SIM state is SIM_STATE_READY, and "2" for every other state or an
     * error.
     */
    public static String getSimStatus(Context context) {
        String simStatus = "2";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (TelephonyManager.SIM_STATE_READY == tm.getSimState()) {
                simStatus = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return simStatus;
    }

    /**
     * Returns versionCode as a string. The default is "1" if the package lookup
     * fails.
     */
    public static String getVersionCode(Context context) {
        String versionCode = "1";
        PackageManager pckMan = context.getPackageManager();
        try {
            PackageInfo packageInfo = pckMan.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns the SDK level in its legacy string form from Build.VERSION.SDK, for example "19".
     */
    public static String getVersionSDK() {
        String sdkVersion = "";
        try {
            sdkVersion = Build.VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdkVersion;
    }

    /**
     * Reads the "3KWAN_AppChargeID" string from this package's manifest meta-data. It returns ""
     * when there is no meta-data, the key is missing or the package lookup fails.
     */
    public static String getAppChargeId(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle md = info.metaData;
            if ((md != null) && (md.containsKey("3KWAN_AppChargeID"))) {
                return md.getString("3KWAN_AppChargeID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." + (0xFF & i >> 8) + "." + (0xFF & i >> 16) + "." + (i >> 24 & 0xFF);
    }
}
