/*
 * Closes the progress dialog when the reset-code reply arrives, then passes the response and
 * ForgetPasswordView's getCodeButton to handleResetCodeResponse.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class ResetCodeCallback implements AccountApiCallback
{
  final ForgetPasswordView forgetView;
  final Dialog dialog;
  final Activity activity;

  ResetCodeCallback(ForgetPasswordView forgetView, Dialog dialog, Activity activity)
  {
    this.forgetView = forgetView;
    this.dialog = dialog;
    this.activity = activity;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.forgetView.handleResetCodeResponse(this.activity, response, this.forgetView.getCodeButton);
  }
}
