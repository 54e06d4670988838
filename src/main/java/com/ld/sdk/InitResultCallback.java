/*
 * Handles the reply to the SDK init request. It parses the JSON into LdService.initConfig; on
 * success it marks the SDK initialized, reports code 0 and restores the saved user, and on a
 * failed parse it reports code 1. The code is reported only when notifyCallback is set, and the
 * current thread's Looper is quit in both cases.
 */
package com.ld.sdk;

import android.app.Activity;
import android.os.Looper;

import com.ld.sdk.account.api.AccountApiCallback;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.model.FastLoginConfig;

final class InitResultCallback implements AccountApiCallback {
    final boolean notifyCallback;
    final InitCallBack initCallBack;
    final Activity activity;

    InitResultCallback(boolean notify, InitCallBack callBack,
            Activity hostActivity) {
        notifyCallback = notify;
        initCallBack = callBack;
        activity = hostActivity;
    }

    @Override
    public void onResult(String jsonText) {
        // A null parse result is the only failure signal, and it still overwrites any earlier
        // config.
        LdService.initConfig = FastLoginConfig.parse(jsonText);
        if (LdService.initConfig == null) {  //初始化失败
            if (notifyCallback) {
                initCallBack.callback(1, "初始化失败");
            }

        } else {
            LdService.initialized = true;
            if (notifyCallback) {
                initCallBack.callback(0, "初始化成功");
            }
            LdService.restoreUserInfo(activity);
        }
        // The answer is handed on: end the looper thread that init or login started for it.
        Looper.myLooper().quit();
    }
}
