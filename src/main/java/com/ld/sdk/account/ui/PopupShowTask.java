package com.ld.sdk.account.ui;

import android.app.Activity;

 class PopupShowTask implements Runnable
{
  final LoginAccountView loginView;
  final Activity activity;

  PopupShowTask(LoginAccountView paramLoginAccountView, Activity paramActivity)
  {
    this.loginView = paramLoginAccountView;
    this.activity = paramActivity;
  }
  
  @Override
  public void run() {
    int i = this.loginView.usernameLayout.getMeasuredWidth();
    int j = this.loginView.usernameLayout.getMeasuredHeight();
    this.loginView.showAccountPopup(this.activity, i, j);
  }
}
