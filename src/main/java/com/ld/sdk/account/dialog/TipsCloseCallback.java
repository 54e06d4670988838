/*
 * Hook that a TipsDialog calls when its close icon is pressed, after the dialog closes.
 */
package com.ld.sdk.account.dialog;

/**
 * 关闭框行为
 */
public interface TipsCloseCallback {
    public void onAction();
}
