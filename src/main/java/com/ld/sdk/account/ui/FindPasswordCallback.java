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

  FindPasswordCallback(ForgetPasswordView paramForgetPasswordView, Dialog paramDialog, String paramString, Activity paramActivity)
  {
    this.forgetView = paramForgetPasswordView;
    this.dialog = paramDialog;
    this.phone = paramString;
    this.activity = paramActivity;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.forgetView.handleFindPasswordResponse(this.phone, this.activity, paramString, this.forgetView.listener);
  }
}
