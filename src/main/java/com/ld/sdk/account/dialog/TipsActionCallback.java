/*
 * Hook that a TipsDialog calls when its action button is pressed, after the dialog closes.
 */
package com.ld.sdk.account.dialog;

/**
 * 提示框行为
 */
public interface TipsActionCallback {
    public void onAction();
}
