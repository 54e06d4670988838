/*
 * Hook that a TipsDialog calls when its cancel button is pressed, after the dialog closes.
 */
package com.ld.sdk.account.dialog;

/**
 * 取消行为
 */
public interface TipsCancelCallback {
    public void onAction();
}
