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

  PhoneRegisterCallback(RegisterPhoneView paramRegisterPhoneView, Dialog paramDialog, Activity paramActivity, String paramString1, String paramString2)
  {
    this.registerView = paramRegisterPhoneView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
    this.account = paramString1;
    this.password = paramString2;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.registerView.handleRegisterResponse(this.activity, this.account, this.password, 4, paramString, this.registerView.clickListener);
  }
}
