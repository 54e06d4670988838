/*
 * Ends a registration-code request: the progress dialog closes first, then
 * RegisterPhoneView.handleSendCodeResponse gets the raw response and the view's codeView label.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class SendCodeCallback implements AccountApiCallback
{
  final RegisterPhoneView registerView;
  final Dialog dialog;
  final Activity activity;

  SendCodeCallback(RegisterPhoneView registerView, Dialog dialog, Activity activity)
  {
    this.registerView = registerView;
    this.dialog = dialog;
    this.activity = activity;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.registerView.handleSendCodeResponse(this.activity, response, this.registerView.codeView);
  }
}
