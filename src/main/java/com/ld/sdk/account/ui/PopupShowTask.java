/*
 * Runs after the username row has been laid out, so its measured size is the real one and not
 * zero. It passes that size to showAccountPopup, which builds the dropdown without opening it.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;

 class PopupShowTask implements Runnable
{
  final LoginAccountView loginView;
  final Activity activity;

  PopupShowTask(LoginAccountView loginView, Activity activity)
  {
    this.loginView = loginView;
    this.activity = activity;
  }
  
  @Override
  public void run() {
    int width = this.loginView.usernameLayout.getMeasuredWidth();
    int height = this.loginView.usernameLayout.getMeasuredHeight();
    this.loginView.showAccountPopup(this.activity, width, height);
  }
}
