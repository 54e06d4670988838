/*
 * Keeps the phone number from the password-recovery request for its reply. After the progress
 * dialog closes, ForgetPasswordView.handleFindPasswordResponse gets the phone, the raw response
 * and that view's listener.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class FindPasswordCallback implements AccountApiCallback
{
  final ForgetPasswordView forgetView;
  final Dialog dialog;
  final String phone;
  final Activity activity;

  FindPasswordCallback(ForgetPasswordView forgetView, Dialog dialog, String phone, Activity activity)
  {
    this.forgetView = forgetView;
    this.dialog = dialog;
    this.phone = phone;
    this.activity = activity;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.forgetView.handleFindPasswordResponse(this.phone, this.activity, response, this.forgetView.listener);
  }
}
