package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.common.util.ResIdManger;

public class AccountAgreementView
  extends AccountViewBase
{
  public AccountAgreementView(Activity paramActivity, View.OnClickListener paramOnClickListener) {
    super(paramActivity, "ld_account_agreement");
  }
  
  public void bindAgreement(Activity paramActivity, View.OnClickListener paramOnClickListener, int paramInt) {
    Button localButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "account_accept_agreement"));
    
    if (paramInt == ResIdManger.getResId(paramActivity, "id", "register_phone_show_agreement")) {
      localButton.setTag(Integer.valueOf(8));
    } else if (paramInt == ResIdManger.getResId(paramActivity, "id", "register_user_show_agreement")) {
      localButton.setTag(Integer.valueOf(6));
    }
    localButton.setOnClickListener(paramOnClickListener);
  }
}
