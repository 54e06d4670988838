/*
 * Implements the tips dialog's cancel callback rather than its action callback. When it runs, it
 * calls finishWithLoginResult on the owning view with the activity and listener captured at
 * construction.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.dialog.TipsCancelCallback;

class SubmitStepAction implements TipsCancelCallback {
    final AccountViewBase owner;
    final Activity activity;
    final View.OnClickListener listener;

    SubmitStepAction(AccountViewBase owner, Activity activity, View.OnClickListener onClickListener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = onClickListener;
    }

    @Override
    public void onAction() {
        this.owner.finishWithLoginResult(this.activity, this.listener);
    }
}
