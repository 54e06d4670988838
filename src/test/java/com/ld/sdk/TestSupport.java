package com.ld.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.ld.sdk.account.api.ApiClient;

import accountservice.AccountServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the account service stand-in, a fresh start for the program's singletons
 * and static state, and running the main looper until something has happened.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static AccountServer server() throws Exception {
        return AccountServer.start(82, 80);
    }

    /**
     * Clears what the program keeps in static fields, so no test sees another's leftovers, and
     * gives the device a connected Wi-Fi network with its name (SSID), as a phone has.
     */
    public static void reset() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("\"home\"");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        clear("com.ld.sdk.account.api.ApiClient", "instance");
        clear("com.ld.sdk.account.db.LocalUserStore", "instance");
        clear("com.ld.sdk.SdkCenterManger", "instance");
        clear("com.ld.sdk.pay.PayInfo", "instance");
        clear("com.ld.sdk.common.util.UserFileUtil", "instance");
        clear("com.zenvivel.hgame.MCConfig", "mInstance");
        clear("com.zenvivel.hgame.sdk.util.SystemSettings", "instance");
        LdService.payCallback = null;
        LdService.loginCallback = null;
        LdService.gameInfo = null;
        LdService.initialized = false;
        LdService.loggedIn = false;
        LdService.currentUser = null;
        LdService.initConfig = null;
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Registers an account on the stand-in through the SDK's ApiClient; returns its response. */
    public static String register(String userName, String password) throws Exception {
        String[] response = new String[1];
        ApiClient.getInstance(RuntimeEnvironment.getApplication())
                .registerAccount(userName, password, r -> response[0] = r);
        idleUntil("the registration", () -> response[0] != null);
        return response[0];
    }

    /** The game's ids, as the manifest has them. */
    public static LdInfo ldInfo() {
        LdInfo info = new LdInfo();
        info.gameId = "100220";
        info.channel = "1";
        info.sunChannel = "1";
        info.appSecret = "secret";
        return info;
    }

    /** A user name no test used before. */
    public static String newUserName() {
        return "user" + (System.nanoTime() % 100000000L);
    }

    /** A mobile number no test used before, starting with the given three digits. */
    public static String newMobile(String prefix) {
        return prefix + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** The view of that id name in the activity. */
    public static <T extends View> T view(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
