/*
 * Keeps SDK-wide state in static fields that other classes read and write directly: callbacks,
 * game info, the initialized and loggedIn flags, the current session and the parsed init config.
 * initSdk sends the init request and hands the reply to InitResultCallback, while loadInitData can
 * fill the same config from locally cached data; on success both paths call restoreUserInfo to
 * pick the current user. The Service lifecycle methods only log, and onBind returns null, so the
 * service cannot be bound.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.db.LocalUserStore;
import com.ld.sdk.account.model.FastLoginConfig;
import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.account.model.Session;
import com.ld.sdk.common.util.FileUtil;
import com.ld.sdk.common.util.Logger;

public class LdService extends Service {
    public static PayCallback payCallback;
    public static LoginCallBack loginCallback;
    public static LdGameInfo gameInfo;
    public static boolean initialized = false;
    public static boolean loggedIn = false;
    public static Session currentUser = null;
    public static FastLoginConfig initConfig;

    /**
     * Synchronized on the class so concurrent callers parse the cached data only once. Returns the
     * config only when this call loaded it; if initConfig was already set, or the cached data does
     * not parse, it returns null.
     */
    public static synchronized FastLoginConfig loadInitData(Activity activity) {
        FastLoginConfig config = null;
        if (initConfig == null) {
            initConfig = FastLoginConfig.parse(FileUtil.getInitData(activity));
            if (initConfig != null) {
                initialized = true;
                restoreUserInfo(activity);
                config = initConfig;
            }
        }
        return config;
    }

    /**
     * An already loaded user is kept. Otherwise the first stored session wins; failing that, a
     * login record from file becomes a new session with autoLogin 0 and is saved to the store.
     * Returns null when neither source has a user.
     */
    public static Session restoreUserInfo(Context context) {
        LocalUserStore localUserStore = LocalUserStore.getInstance(context);
        if (currentUser == null) {
            Session[] sessions = localUserStore.loadSessions();
            if (sessions != null && sessions.length > 0) {
                currentUser = sessions[0];
            } else {
                LoginRecord record = FileUtil.getUserInfo(context);
                if (record != null) {
                    currentUser = new Session();
                    currentUser.userName = record.userName;
                    currentUser.password = record.password;
                    currentUser.autoLogin = 0;
                    localUserStore.saveSession(currentUser);
                }
            }
        } else {
            Logger.d("init no user");
        }
        return currentUser;
    }

    protected static void initSdk(final boolean notifyCallback, final Activity activity,
            String gameId, String channelId, String sunChannelId, final InitCallBack initCallBack) {
        ApiClient.getInstance(activity).init(gameId, channelId, sunChannelId,
                new InitResultCallback(notifyCallback, initCallBack, activity));
        // With notifyCallback false, success is reported at once, before the server replies, and
        // InitResultCallback stays silent, so the caller is told 0 even if init later fails.
        if (!notifyCallback) {
            initCallBack.callback(0, "初始化成功");
        }
    }

    protected static void reportGameInfo(Context context,
            LdGameInfo info) {
        ApiClient.getInstance(context).exitGame(info, new NoOpApiCallback());
    }

    /*-----------------------------service生命周期-------------------------------*/
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d("LdService", "onCreate");
    }

    @Override
    public void onDestroy() {
        stopForeground(false);
        Logger.d("LdService", "onDestroy");
        super.onDestroy();
    }
}
