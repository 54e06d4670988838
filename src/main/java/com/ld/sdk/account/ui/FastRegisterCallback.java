package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class FastRegisterCallback implements AccountApiCallback
{
  final LoginAccountView loginView;
  final Dialog dialog;
  final Activity activity;

  FastRegisterCallback(LoginAccountView paramLoginAccountView, Dialog paramDialog, Activity paramActivity)
  {
    this.loginView = paramLoginAccountView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.loginView.handleLoginResult(this.activity, 2, paramString, this.loginView.clickListener);
  }
}
