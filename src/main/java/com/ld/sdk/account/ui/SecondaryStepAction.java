/*
 * Does the same as PrimaryStepAction: onAction calls triggerStepResult with 2, so choosing either
 * action has the same effect on the owning view.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.dialog.TipsActionCallback;

class SecondaryStepAction implements TipsActionCallback {
    final AccountViewBase owner;
    final Activity activity;
    final View.OnClickListener listener;

    SecondaryStepAction(AccountViewBase owner, Activity activity, View.OnClickListener onClickListener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = onClickListener;
    }

    @Override
    public void onAction() {
        this.owner.triggerStepResult(2, this.activity, this.listener);
    }
}
