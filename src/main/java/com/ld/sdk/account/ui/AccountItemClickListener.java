/*
 * Fills the login form from a saved account picked in the dropdown, then closes the dropdown.
 */
package com.ld.sdk.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.model.LoginRecord;

 class AccountItemClickListener implements AdapterView.OnItemClickListener
{
  final LoginAccountView loginView;

  AccountItemClickListener(LoginAccountView loginView) {
    this.loginView = loginView;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (this.loginView.accountList == null) {
      return;
    }
    
    // position indexes the same accountList that was given to the AccountAdapter, so rows and
    // records line up. The list is raw, so each element needs the cast.
    LoginRecord record = (LoginRecord)this.loginView.accountList.get(position);
    String userName = record.getUserName();
    String password = record.getPassword();
    this.loginView.usernameEdit.setText(userName);
    this.loginView.passwordEdit.setText(password);
    // Dismissing also fires PopupDismissListener, which turns the arrow image back down.
    this.loginView.accountPopup.dismiss();
  }
}
