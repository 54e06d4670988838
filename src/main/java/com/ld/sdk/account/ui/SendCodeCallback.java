package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class SendCodeCallback implements AccountApiCallback
{
  final RegisterPhoneView registerView;
  final Dialog dialog;
  final Activity activity;

  SendCodeCallback(RegisterPhoneView paramRegisterPhoneView, Dialog paramDialog, Activity paramActivity)
  {
    this.registerView = paramRegisterPhoneView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.registerView.handleSendCodeResponse(this.activity, paramString, this.registerView.codeView);
  }
}
