/*
 * Finishes a phone registration. After the progress dialog closes,
 * RegisterPhoneView.handleRegisterResponse gets the phone number as the account, the password,
 * registration type 4, the raw response and that view's click listener.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class PhoneRegisterCallback implements AccountApiCallback
{
  final RegisterPhoneView registerView;
  final Dialog dialog;
  final Activity activity;
  final String account;
  final String password;

  PhoneRegisterCallback(RegisterPhoneView registerView, Dialog dialog, Activity activity, String account, String password)
  {
    this.registerView = registerView;
    this.dialog = dialog;
    this.activity = activity;
    this.account = account;
    this.password = password;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.registerView.handleRegisterResponse(this.activity, this.account, this.password, 4, response, this.registerView.clickListener);
  }
}
