/*
 * Puts the account dropdown's arrow back to its down image whenever the popup closes, however it
 * was closed.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ld.sdk.common.util.ResIdManger;

 class PopupDismissListener implements PopupWindow.OnDismissListener
{
  final LoginAccountView loginView;
  final Activity activity;

  PopupDismissListener(LoginAccountView loginView, Activity activity)
  {
    this.loginView = loginView;
    this.activity = activity;
  }
  
  @Override
  public void onDismiss()
  {
    this.loginView.arrowView.setImageResource(
      ResIdManger.getResId(this.activity, "drawable", "ld_login_register_arrow_down"));
  }
}
