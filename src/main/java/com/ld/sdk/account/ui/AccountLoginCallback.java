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

  AccountLoginCallback(LoginAccountView paramLoginAccountView, Dialog paramDialog, Activity paramActivity, int paramInt, String paramString1, String paramString2)
  {
    this.loginView = paramLoginAccountView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
    this.loginType = paramInt;
    this.username = paramString1;
    this.password = paramString2;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.loginView.handleAccountLogin(this.activity, this.loginType, this.username, this.password, paramString, this.loginView.clickListener);
  }
}
