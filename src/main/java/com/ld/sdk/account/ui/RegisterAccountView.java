package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.AllCapTransformationMethod;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;

public class RegisterAccountView
  extends AccountViewBase
{
  private EditText usernameEdit;
  private EditText passwordEdit;
  private EditText confirmEdit;
  View.OnClickListener clickListener;
  CheckBox agreeBox;
  
  public RegisterAccountView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_register_account");
    this.clickListener = paramOnClickListener;
    initViews(paramActivity);
  }
  
  private void initViews(Context paramContext) {
    this.usernameEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_username")));
    
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_password")));
    
    this.confirmEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_confirm_account_password")));
    




    this.agreeBox = ((CheckBox)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_accept_agreement")));
    
    TextView localTextView1 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramContext, "id", "register_accept_agreement_text"));
    




    localTextView1.setOnClickListener(new AgreementToggleListener(this));
    
    TextView localTextView2 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramContext, "id", "register_user_show_agreement"));
    
    localTextView2.setTag(Integer.valueOf(33));
    localTextView2.setOnClickListener(this.clickListener);
    
    localTextView2.setText(Html.fromHtml("<u>示例用户服务协议</u>"));
    TextView localTextView3 = (TextView)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_by_phone"));
    localTextView3.setTag(Integer.valueOf(8));
    localTextView3.setOnClickListener(this.clickListener);
    
    Button localButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "register_account_register"));
    localButton.setTag(Integer.valueOf(10));
    localButton.setOnClickListener(this.clickListener);
    
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(
      ResIdManger.getResId(paramContext, "id", "account_back"));
    localLinearLayout.setTag(Integer.valueOf(11));
    localLinearLayout.setOnClickListener(this.clickListener);
  }
  
  public void register(Activity paramActivity) {
    String str1 = this.usernameEdit.getText().toString();
    String str2 = this.passwordEdit.getText().toString();
    String str3 = this.confirmEdit.getText().toString();
    if (!validateUsernameAndPassword(paramActivity, this.usernameEdit.getText().toString(), this.passwordEdit.getText().toString()))
    {
      return;
    }
    
    if (!str2.equals(str3)) {
      Toast.makeText(paramActivity, "密码不一致!", 0).show();
      
      return;
    }
    
    if (!checkAgreement(paramActivity, this.agreeBox)) {
      return;
    }
    
    Dialog localDialog = DialogHelper.showProgress(paramActivity, "账号注册中", false);
    
    ApiClient.getInstance(paramActivity).registerAccount(str1, str2, new RegisterAccountCallback(this, localDialog, paramActivity, str1, str2));
  }
}
