package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.AccountApiCallback;

 class ResetCodeCallback implements AccountApiCallback
{
  final ForgetPasswordView forgetView;
  final Dialog dialog;
  final Activity activity;

  ResetCodeCallback(ForgetPasswordView paramForgetPasswordView, Dialog paramDialog, Activity paramActivity)
  {
    this.forgetView = paramForgetPasswordView;
    this.dialog = paramDialog;
    this.activity = paramActivity;
  }
  

  @Override
  public void onResult(String paramString)
  {
    this.dialog.dismiss();
    this.forgetView.handleResetCodeResponse(this.activity, paramString, this.forgetView.getCodeButton);
  }
}
