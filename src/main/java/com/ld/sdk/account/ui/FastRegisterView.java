package com.ld.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.common.util.AllCapTransformationMethod;
import com.ld.sdk.common.util.ResIdManger;
import com.ld.sdk.common.util.Utils;

public class FastRegisterView
  extends AccountViewBase
{
  private EditText usernameEdit;
  private EditText passwordEdit;
  private View.OnClickListener clickListener;
  
  public FastRegisterView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_fast_register_account");
    this.clickListener = paramOnClickListener;
    initViews(paramActivity);
  }
  
  private void initViews(Context paramContext) {
    this.usernameEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_username")));
    
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(paramContext, "id", "register_account_password")));
    


    String str1 = Utils.getRandomUserNameOrPassword();
    this.usernameEdit.setText(str1);
    
    String str2 = Utils.getRandomUserNameOrPassword();
    this.passwordEdit.setText(str2);
    TextView localTextView1 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramContext, "id", "register_account_agreement"));
    


    Button localButton1 = (Button)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_register"));
    localButton1.setTag(Integer.valueOf(25));
    localButton1.setOnClickListener(this.clickListener);
    
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "account_back"));
    localLinearLayout.setTag(Integer.valueOf(11));
    localLinearLayout.setOnClickListener(this.clickListener);
  }
}
