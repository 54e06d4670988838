/*
 * Callback handing back a payment result: code, user id, order id, extra data and message.
 */
package com.ld.sdk.account.api;

public interface PayCallback {
    public void callback(int code, String uid, String orderId, String extra, String msg);
}
