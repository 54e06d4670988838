/*
 * Finishes a username registration: once the reply arrives the progress dialog closes.
 * RegisterAccountView.handleRegisterResponse then gets the submitted username and password,
 * registration type 1, the raw response and the view's click listener.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class RegisterAccountCallback implements AccountApiCallback
{
  final RegisterAccountView registerView;
  final Dialog dialog;
  final Activity activity;
  final String username;
  final String password;

  RegisterAccountCallback(RegisterAccountView registerView, Dialog dialog, Activity activity, String username, String password)
  {
    this.registerView = registerView;
    this.dialog = dialog;
    this.activity = activity;
    this.username = username;
    this.password = password;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.registerView.handleRegisterResponse(this.activity, this.username, this.password, 1, response, this.registerView.clickListener);
  }
}
