/*
 * Receives the reply to a bind-phone submission, closes the progress dialog, and hands the reply
 * to the owning view together with the current user's name and password and the phone that was
 * submitted.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountApiCallback;

class BindPhoneSubmitCallback implements AccountApiCallback {
    final BindPhoneView owner;
    final Activity activity;
    final Dialog progressDialog;
    /**
     * This is the phone as it was read when the user submitted, so edits made to the field after
     * that do not change what is passed on.
     */
    final String phone;

    BindPhoneSubmitCallback(BindPhoneView owner, Dialog dialog, String str, Activity activity) {
        this.owner = owner;
        this.progressDialog = dialog;
        this.phone = str;
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        this.progressDialog.dismiss();
        this.owner.handleBindPhoneResponse(LdService.currentUser.userName, LdService.currentUser.password, this.phone, 9, this.activity, response);
    }
}
