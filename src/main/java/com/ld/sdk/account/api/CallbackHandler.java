/*
 * Hands the String carried in each received message to the stored callback, on the thread of the
 * handler's looper; with a null callback the result is dropped.
 */
package com.ld.sdk.account.api;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {
    final ApiClient owner;
    final AccountApiCallback listener;

    CallbackHandler(ApiClient owner, AccountApiCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(listener != null) {
            listener.onResult((String) msg.obj);
        }
    }
}
