/*
 * Handles the quick-registration reply. It closes the progress dialog, then passes the response to
 * handleLoginResult with login type 2 and LoginAccountView's own click listener.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class FastRegisterCallback implements AccountApiCallback
{
  final LoginAccountView loginView;
  final Dialog dialog;
  final Activity activity;

  FastRegisterCallback(LoginAccountView loginView, Dialog dialog, Activity activity)
  {
    this.loginView = loginView;
    this.dialog = dialog;
    this.activity = activity;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.loginView.handleLoginResult(this.activity, 2, response, this.loginView.clickListener);
  }
}
