/*
 * Screen that shows the account agreement. Its accept button is wired in bindAgreement, not in the
 * constructor, and gets a tag that depends on which show-agreement view was tapped, so the phone
 * and username registration forms can both open it.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.common.util.ResIdManger;

public class AccountAgreementView
  extends AccountViewBase
{
  public AccountAgreementView(Activity activity, View.OnClickListener listener) {
    super(activity, "ld_account_agreement");
  }
  
  public void bindAgreement(Activity activity, View.OnClickListener listener, int viewId) {
    Button acceptButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "account_accept_agreement"));
    
    // If viewId matches neither show-agreement id, the button keeps whatever tag it already had
    // before the listener is attached.
    if (viewId == ResIdManger.getResId(activity, "id", "register_phone_show_agreement")) {
      acceptButton.setTag(Integer.valueOf(8));
    } else if (viewId == ResIdManger.getResId(activity, "id", "register_user_show_agreement")) {
      acceptButton.setTag(Integer.valueOf(6));
    }
    acceptButton.setOnClickListener(listener);
  }
}
