/*
 * Performs one POST on whatever thread runs it, reads the response body as text through the
 * ApiClient, and sends that text to the given handler as the obj of a new Message.
 */
package com.ld.sdk.account.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ld.sdk.common.util.Logger;

class RequestTask implements Runnable {

    final ApiClient api;
    final String url;
    final String params;
    final Handler handler;

    RequestTask(ApiClient api, String url, String params, Handler handler) {
        this.api = api;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        String result = api.readStream(api.postRequest(url, params));
        // A null or empty body becomes an empty string, so the receiving handler's String cast
        // never sees null.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        Logger.d("response result:" + result);
        Message msg = new Message();
        msg.obj = result;
        handler.sendMessage(msg);
    }
}
