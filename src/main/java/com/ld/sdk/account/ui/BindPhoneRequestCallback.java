/*
 * Receives the reply to a bind-phone code request, closes the progress dialog shown while it ran,
 * and passes the reply to the owning view's check handler together with that view's get-code
 * button.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

class BindPhoneRequestCallback implements AccountApiCallback {
    final BindPhoneView owner;
    final Activity activity;
    final Dialog progressDialog;

    BindPhoneRequestCallback(BindPhoneView owner, Dialog dialog, Activity activity) {
        this.owner = owner;
        this.progressDialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        this.progressDialog.dismiss();
        this.owner.handleCheckResponse(this.activity, response, this.owner.getCodeButton);
    }
}
