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

  RegisterAccountCallback(RegisterAccountView paramRegisterAccountView, Dialog paramDialog, Activity paramActivity, String paramString1, String paramString2)
  {
    this.registerView = paramRegisterAccountView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
    this.username = paramString1;
    this.password = paramString2;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.registerView.handleRegisterResponse(this.activity, this.username, this.password, 1, paramString, this.registerView.clickListener);
  }
}
