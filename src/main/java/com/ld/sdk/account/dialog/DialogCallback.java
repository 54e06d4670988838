/*
 * Callback that a BaseDialog action button fires after the dialog is dismissed.
 */
package com.ld.sdk.account.dialog;

public interface DialogCallback {

    public void onConfirm();
}
