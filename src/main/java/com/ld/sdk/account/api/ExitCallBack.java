/*
 * Callback that receives a finishing result as a code and message.
 */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    public void onFinish(int code, String msg);
}
