/*
 * Saves the user's opt-out choice and moves on. The checkbox state is copied into
 * LdService.currentUser.hideBindPhone, the user is stored again through ApiClient.setCurrentUser,
 * and then showLoginSuccess runs with -1.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiClient;

 class StartGameClickListener implements View.OnClickListener
{
  final AccountCompleteView completeView;
  final Activity activity;
  final View.OnClickListener clickListener;

  StartGameClickListener(AccountCompleteView completeView, Activity activity, View.OnClickListener listener)
  {
    this.completeView = completeView;
    this.activity = activity;
    this.clickListener = listener;
  }
  
  @Override
  public void onClick(View view)
  {
    // Needs a current user: if LdService.currentUser is null, this line throws a
    // NullPointerException.
    LdService.currentUser.hideBindPhone = this.completeView.noToastBox.isChecked();
    ApiClient.getInstance(this.activity).setCurrentUser(this.activity, LdService.currentUser, true);
    this.completeView.showLoginSuccess(-1, this.activity, this.clickListener);
  }
}
