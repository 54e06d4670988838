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
  CheckBox noToastBox;
  private View.OnClickListener clickListener;
  TextView usernameView;
  TextView passwordView;
  
  public AccountCompleteView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_account_complete");
    this.clickListener = paramOnClickListener;
    initViews(paramActivity, paramOnClickListener);
  }
  
  private void initViews(Activity paramActivity, View.OnClickListener paramOnClickListener) {
    Button localButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "account_bind_phone"));
    localButton.setTag(Integer.valueOf(26));
    localButton.setOnClickListener(paramOnClickListener);
    
    this.usernameView = ((TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_username")));
    this.passwordView = ((TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "login_account_password")));
    Button button1 = (Button)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "account_start_game"));
    
    button1.setOnClickListener(new StartGameClickListener(this, 
      paramActivity, paramOnClickListener));
    
    this.noToastBox = ((CheckBox)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "account_no_toast")));
    TextView localTextView = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "account_no_toast_chick"));
    
    localTextView.setOnClickListener(new NoToastClickListener(this));
  }
  

  public void showAccountInfo(Context paramContext, int paramInt)
  {

    if ((LdService.currentUser == null) || (this.passwordView == null) || (this.passwordView == null))
    {
      return;
    }
    this.usernameView.setText("账号：" + LdService.currentUser.userName);
    if (paramInt == ResIdManger.getResId(paramContext, "id", "id_show_password")) {
      this.passwordView.setText("密码：" + LdService.currentUser.password);
    }
    else {
      // masked: one asterisk per password character
      StringBuffer localStringBuffer = new StringBuffer();
      localStringBuffer.append("密码：");
      for (int i = 0; i < LdService.currentUser.password.length(); i++) {
        localStringBuffer.append("*");
      }
      this.passwordView.setText(localStringBuffer.toString());
    }
  }
}
