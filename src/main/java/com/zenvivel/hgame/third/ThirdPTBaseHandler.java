/*
 * Abstract base for one platform's integration. It keeps the activity and the two client callbacks
 * given at construction for subclasses, and requires the init, login, index URL, plugin and exit
 * steps. It gives empty defaults for the login and pay setup and for the forwarded activity
 * lifecycle and result calls. Subclasses report init and login outcomes through the PTInitCallback
 * and SSOLoginCallback they were built with.
 */
package com.zenvivel.hgame.third;

import android.app.Activity;
import android.content.Intent;

import com.zenvivel.hgame.model.UserLoginResult;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

/**
 * What MicroClientManager asks of a platform's SDK. The steps a platform has no counterpart for
 * stay empty.
 */
public abstract class ThirdPTBaseHandler {

    public interface SSOLoginCallback {
        public void onSSOLoginSuccess(String data, UserLoginResult loginData);

        public void onSSOLoginFail(String data);

        public void onSSOLoginCancel(String data);

        public void onSSORelogin();
    }

    public interface PTInitCallback {
        public void onInitSuccess();

        public void onInitFail();
    }

    protected final Activity mActivity;
    protected final SSOLoginCallback mLoginCallback;
    protected final PTInitCallback mInitCallback;

    public ThirdPTBaseHandler(Activity activity, SSOLoginCallback loginCallback, PTInitCallback initCallback) {
        mActivity = activity;
        mLoginCallback = loginCallback;
        mInitCallback = initCallback;
    }

    public abstract void init();

    public abstract void login();

    /**
     * Returns the page URL to load after a login, carrying that login's data; PTHandler puts it
     * into the query string.
     */
    public abstract String createIndexUrl(String indexUrl, UserLoginResult loginData);

    public abstract void onExecuteExtPlugin(String action, String args, HGamePluginCallbackContext callbackContext);

    public abstract void exitApplication();

    public void initLogin() {
    }

    public void initPay() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
