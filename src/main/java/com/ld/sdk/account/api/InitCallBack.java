/*
 * Callback that reports an initialization result as a code and message.
 */
package com.ld.sdk.account.api;

public interface InitCallBack {
    public void callback(int code, String msg);
}
