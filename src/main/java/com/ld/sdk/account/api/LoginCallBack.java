/*
 * Callback handing back a login result: code, user id, timestamp, signature and message.
 */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    public void callback(int code, String uid, String timestamp, String sign, String msg);
}
