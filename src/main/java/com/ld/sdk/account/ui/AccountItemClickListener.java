package com.ld.sdk.account.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.model.LoginRecord;

 class AccountItemClickListener implements AdapterView.OnItemClickListener
{
  final LoginAccountView loginView;

  AccountItemClickListener(LoginAccountView paramLoginAccountView) {
    this.loginView = paramLoginAccountView;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (this.loginView.accountList == null) {
      return;
    }
    
    LoginRecord localLoginRecord = (LoginRecord)this.loginView.accountList.get(paramInt);
    String str1 = localLoginRecord.getUserName();
    String str2 = localLoginRecord.getPassword();
    this.loginView.usernameEdit.setText(str1);
    this.loginView.passwordEdit.setText(str2);
    this.loginView.accountPopup.dismiss();
  }
}
