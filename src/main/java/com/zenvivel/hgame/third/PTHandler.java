/*
 * Joins the client's handler contract to the ld SDK singleton. init reads the game and channel ids
 * from manifest meta-data, and login shows the SDK's login view. The page's plugin actions pay,
 * enterGame and exitGame become SDK calls, with info objects filled from the action's JSON args by
 * reflection. This object is itself the SDK's init, login and exit callback. Init and login
 * results are posted to the UI thread before reaching the client's callbacks. A pay result goes
 * back to the page as JSON through the plugin callback context.
 */
package com.zenvivel.hgame.third;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.SdkCenterManger;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.zenvivel.hgame.model.UserLoginResult;
import com.zenvivel.hgame.sdk.plugin.core.HGamePluginCallbackContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.net.URLEncoder;

/**
 * The handler of the "ld" platform (BuildConfig.THIRD_PT): it joins the client to com.ld.sdk. The
 * SDK answers on its own threads, so every callback into the client runs on the UI thread.
 */
public class PTHandler extends ThirdPTBaseHandler
        implements InitCallBack, LoginCallBack, ExitCallBack {

    // The platform's app secret
    public static String LD_APP_SECRET = "YOUR_LD_APP_SECRET";

    public PTHandler(Activity activity, SSOLoginCallback loginCallback, PTInitCallback initCallback) {
        super(activity, loginCallback, initCallback);
    }

    @Override
    public void init() {
        LdInfo info = new LdInfo();
        try {
            Bundle metaData = mActivity.getPackageManager().getApplicationInfo(
                    mActivity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt gives 0 for a key that is missing or not an int, so the id becomes
            // "0". With no meta-data at all, the NullPointerException is caught here and the
            // remaining ids stay unset.
            info.gameId = String.valueOf(metaData.getInt("GAME_ID"));
            info.channel = String.valueOf(metaData.getInt("CHANNEL_ID"));
            info.sunChannel = String.valueOf(metaData.getInt("SUN_CHANNEL_ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        info.appSecret = LD_APP_SECRET;
        SdkCenterManger.getInstance().init(mActivity, info, this);
    }

    @Override
    public void login() {
        SdkCenterManger.getInstance().showLoginView(mActivity, this);
    }

    @Override
    public String createIndexUrl(String indexUrl, UserLoginResult loginData) {
        // Appends with "&" when the URL already has a query and with "?" otherwise. For example,
        // "index?x=1" becomes "index?x=1&uid=…&sign=…&timestamp=…", and a null value gives an
        // empty parameter.
        return indexUrl + (indexUrl.contains("?") ? "&" : "?")
                + "uid=" + encode(loginData.getUid())
                + "&sign=" + encode(loginData.getSign())
                + "&timestamp=" + encode(loginData.getTimestamp());
    }

    @Override
    public void onExecuteExtPlugin(String action, String args, final HGamePluginCallbackContext callbackContext) {
        // An action other than these three is ignored and gets no answer; among the three, only
        // pay answers the page, from its SDK callback.
        try {
            if ("pay".equals(action)) {
                SdkCenterManger.getInstance().showChargeView(mActivity, fill(new LdPayInfo(), args),
                        new PayCallback() {
                            @Override
                            public void callback(int code, String uid, String orderId, String extra, String msg) {
                                sendPayResult(callbackContext, code, uid, orderId, extra, msg);
                            }
                        });
            } else if ("enterGame".equals(action)) {
                SdkCenterManger.getInstance().enterGame(mActivity, fill(new LdGameInfo(), args));
            } else if ("exitGame".equals(action)) {
                SdkCenterManger.getInstance().exitGame(mActivity, fill(new LdGameInfo(), args));
            }
        } catch (JSONException e) {
            // Malformed args answer the page with code 1 and the parser's message, quoted so the
            // result stays valid JSON.
            callbackContext.sendResult("{\"code\":1,\"msg\":" + JSONObject.quote(e.getMessage()) + "}");
        }
    }

    @Override
    public void exitApplication() {
        SdkCenterManger.getInstance().showExitView(mActivity, this);
    }

    @Override
    public void onDestroy() {
        SdkCenterManger.getInstance().DoRelease(mActivity);
    }

    /* InitCallBack */
    @Override
    public void callback(final int code, String msg) {
        // InitCallBack and LoginCallBack both name their method callback, and the two overloads
        // differ by parameter list; here code 0 means success and any other code is a failure.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    mInitCallback.onInitSuccess();
                } else {
                    mInitCallback.onInitFail();
                }
            }
        });
    }

    /* LoginCallBack */
    @Override
    public void callback(final int code, final String uid, final String timestamp, final String sign,
            final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    // The SDK's message goes to the client as the data string, alongside the login
                    // values.
                    mLoginCallback.onSSOLoginSuccess(msg, new UserLoginResult(uid, timestamp, sign));
                } else {
                    mLoginCallback.onSSOLoginFail(msg);
                }
            }
        });
    }

    private static void sendPayResult(HGamePluginCallbackContext callbackContext, int code,
            String uid, String orderId, String extra, String msg) {
        try {
            JSONObject result = new JSONObject();
            result.put("code", code);
            result.put("uid", uid);
            result.put("orderId", orderId);
            result.put("extra", extra);
            result.put("msg", msg);
            // org.json drops a key whose value is put as null, so a null uid, orderId, extra or
            // msg is simply absent from the page's result.
            callbackContext.sendResult(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* ExitCallBack */
    @Override
    public void onFinish(int code, String msg) {
        // Only code 0 finishes the activity; any other exit result keeps the game running.
        if (code == 0) {
            mActivity.finish();
        }
    }

    private static String encode(String value) {
        // URLEncoder.encode without a charset uses the platform default encoding; null becomes ""
        // so the parameter still appears.
        return value == null ? "" : URLEncoder.encode(value);
    }

    /** Sets the target's public String fields from the JSON object's keys of the same names. */
    private static <T> T fill(T target, String args) throws JSONException {
        // Text that is not a JSON object throws JSONException here, before any SDK call, and
        // onExecuteExtPlugin turns that into the code 1 answer.
        JSONObject json = new JSONObject(args);
        for (Field field : target.getClass().getFields()) {
            // getFields lists only public fields, inherited ones included; other types and absent
            // keys keep the new object's defaults. getString turns a number into its text, so
            // {"amount":6} sets a String amount to "6".
            if (field.getType() == String.class && json.has(field.getName())) {
                try {
                    field.set(target, json.getString(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return target;
    }
}
