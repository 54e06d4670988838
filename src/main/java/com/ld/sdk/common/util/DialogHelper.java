/*
 * Builds and immediately shows Android dialogs for the SDK. It offers a progress dialog and two
 * variants of the SDK's TipsDialog, both without the close icon. Every method returns the shown
 * dialog so the caller can dismiss it or set listeners.
 */
package com.ld.sdk.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.ld.sdk.account.dialog.TipsDialog;

public class DialogHelper {

    /**
     * The dialog is already showing on return; the caller must dismiss it.
     */
    public static Dialog showProgress(Activity activity, String message, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * A tips dialog without the close icon, with its cancel button.
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content,
            String action, String cancel) {
        TipsDialog dialog = showTips(activity, false, true, title, content, action);
        // The cancel label is set after showTips has already shown the dialog.
        dialog.setCancelText(cancel);
        return dialog;
    }

    public static TipsDialog showTipsNoCloseAndNoCancel(Activity activity, String title,
            String content, String action) {
        return showTips(activity, false, false, title, content, action);
    }

    private static TipsDialog showTips(Activity activity, boolean showClose, boolean showCancel,
            String title, String content, String action) {
        // The two flags choose whether the close icon and the cancel button appear.
        TipsDialog dialog = new TipsDialog(activity, showClose, showCancel);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setActionText(action);
        dialog.show();
        return dialog;
    }
}
