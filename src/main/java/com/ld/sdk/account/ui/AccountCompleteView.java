/*
 * Screen shown once an account is ready: it displays the current user's name and password, offers
 * phone binding and holds an opt-out checkbox. StartGameClickListener reads that checkbox when the
 * start button is tapped, and NoToastClickListener lets the label beside it flip it, so both
 * helpers share noToastBox. The name and password labels are filled only by showAccountInfo, which
 * has to be called after construction.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.common.util.ResIdManger;

public class AccountCompleteView
  extends AccountViewBase
{
  /**
   * Package-private so StartGameClickListener can read it and NoToastClickListener can toggle it.
   */
  CheckBox noToastBox;
  private View.OnClickListener clickListener;
  TextView usernameView;
  TextView passwordView;
  
  public AccountCompleteView(Activity activity, View.OnClickListener listener)
  {
    super(activity, "ld_account_complete");
    this.clickListener = listener;
    initViews(activity, listener);
  }
  
  private void initViews(Activity activity, View.OnClickListener listener) {
    Button bindPhoneButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "account_bind_phone"));
    bindPhoneButton.setTag(Integer.valueOf(26));
    bindPhoneButton.setOnClickListener(listener);
    
    this.usernameView = ((TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_username")));
    this.passwordView = ((TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_password")));
    Button startGameButton = (Button)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_start_game"));
    
    startGameButton.setOnClickListener(new StartGameClickListener(this, 
      activity, listener));
    
    this.noToastBox = ((CheckBox)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_no_toast")));
    TextView noToastText = (TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_no_toast_chick"));
    
    noToastText.setOnClickListener(new NoToastClickListener(this));
  }
  

  /**
   * Does nothing when no user is logged in. The password appears in plain text only when viewId is
   * the show-password id; any other id masks it.
   */
  public void showAccountInfo(Context context, int viewId)
  {

    if ((LdService.currentUser == null) || (this.passwordView == null) || (this.passwordView == null))
    {
      return;
    }
    this.usernameView.setText("账号：" + LdService.currentUser.userName);
    if (viewId == ResIdManger.getResId(context, "id", "id_show_password")) {
      this.passwordView.setText("密码：" + LdService.currentUser.password);
    }
    else {
      // masked: one asterisk per password character
      StringBuffer masked = new StringBuffer();
      masked.append("密码：");
      // A six-character password gives the label followed by six asterisks, and an empty password
      // leaves only the label.
      for (int i = 0; i < LdService.currentUser.password.length(); i++) {
        masked.append("*");
      }
      this.passwordView.setText(masked.toString());
    }
  }
}
