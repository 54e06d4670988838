/*
 * Carries the asynchronous sign-in reply back to LoginAccountView: it closes the progress dialog,
 * then passes the raw response, the login type and the typed credentials to handleAccountLogin.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class AccountLoginCallback implements AccountApiCallback
{
  final LoginAccountView loginView;
  final Dialog dialog;
  final Activity activity;
  final int loginType;
  final String username;
  final String password;

  /**
   * The values are captured when the request is sent, so later edits to the form don't change what
   * handleAccountLogin receives.
   */
  AccountLoginCallback(LoginAccountView loginView, Dialog dialog, Activity activity, int loginType, String username, String password)
  {
    this.loginView = loginView;
    this.dialog = dialog;
    this.activity = activity;
    this.loginType = loginType;
    this.username = username;
    this.password = password;
  }
  

  @Override
  public void onResult(String response)
  {
    this.dialog.dismiss();
    this.loginView.handleAccountLogin(this.activity, this.loginType, this.username, this.password, response, this.loginView.clickListener);
  }
}
