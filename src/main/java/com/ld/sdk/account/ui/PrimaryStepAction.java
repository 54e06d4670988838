/*
 * Tips-dialog action. When it is invoked, it calls triggerStepResult on the owning view with step
 * 2, passing the activity and click listener that were captured when the action was created.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.account.dialog.TipsActionCallback;

class PrimaryStepAction implements TipsActionCallback {
    final AccountViewBase owner;
    final Activity activity;
    final View.OnClickListener listener;

    PrimaryStepAction(AccountViewBase owner, Activity activity, View.OnClickListener onClickListener) {
        this.owner = owner;
        this.activity = activity;
        this.listener = onClickListener;
    }

    @Override
    public void onAction() {
        this.owner.triggerStepResult(2, this.activity, this.listener);
    }
}
