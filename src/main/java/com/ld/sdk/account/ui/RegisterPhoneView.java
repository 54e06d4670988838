package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;

public class RegisterPhoneView
  extends AccountViewBase
{
  private EditText phoneEdit;
  private EditText passwordEdit;
  private EditText codeEdit;
  View.OnClickListener clickListener;
  TextView codeView;
  CheckBox agreeBox;
  
  public RegisterPhoneView(Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, "ld_register_phone");
    this.clickListener = paramOnClickListener;
    
    initViews(paramActivity, paramOnClickListener);
  }
  
  private void initViews(Activity paramActivity, View.OnClickListener paramOnClickListener) {
    this.phoneEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "register_phone_number")));
    

    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_account_password")));
    
    this.codeEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_phone_code")));
    


    this.codeView = ((TextView)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "register_phone_get_code")));
    this.agreeBox = ((CheckBox)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_accept_agreement")));
    

    TextView localTextView1 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_accept_agreement_text"));
    

    localTextView1.setOnClickListener(new AgreementLinkListener(this));
    

    TextView localTextView2 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_phone_show_agreement"));
    
    localTextView2.setTag(Integer.valueOf(33));
    localTextView2.setOnClickListener(paramOnClickListener);
    
    localTextView2.setText(Html.fromHtml("<u>示例用户服务协议</u>"));
    
    Button localButton1 = (Button)this.rootView.findViewById(
      ResIdManger.getResId(paramActivity, "id", "register_phone_register"));
    
    TextView localTextView3 = (TextView)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "register_account_by_username"));
    
    localTextView3.setTag(Integer.valueOf(6));
    localTextView3.setOnClickListener(paramOnClickListener);
    
    this.codeView.setTag(Integer.valueOf(12));
    this.codeView.setOnClickListener(paramOnClickListener);
    
    localButton1.setTag(Integer.valueOf(14));
    localButton1.setOnClickListener(paramOnClickListener);
    
    LinearLayout localLinearLayout = (LinearLayout)this.rootView.findViewById(ResIdManger.getResId(paramActivity, "id", "account_back"));
    
    localLinearLayout.setTag(Integer.valueOf(11));
    localLinearLayout.setOnClickListener(paramOnClickListener);
  }
  
  public void sendCode(Activity paramActivity) {
    if (!validatePhone(paramActivity, this.phoneEdit.getText().toString())) { return;
    }
    Dialog localDialog = DialogHelper.showProgress(paramActivity, "", false);
    ApiClient.getInstance(paramActivity).requestRegisterCode(this.phoneEdit.getText().toString(), new SendCodeCallback(this, localDialog, paramActivity));
  }
  




  public void register(Activity paramActivity)
  {
    String str1 = this.phoneEdit.getText().toString();
    String str2 = this.passwordEdit.getText().toString();
    String str3 = this.codeEdit.getText().toString();
    
    if (!validatePhoneRegister(paramActivity, str1, str2, str3))
    {
      return;
    }
    
    if (!checkAgreement(paramActivity, this.agreeBox)) {
      return;
    }
    
    Dialog localDialog = DialogHelper.showProgress(paramActivity, "账号注册中", false);
    
    ApiClient.getInstance(paramActivity).registerByMobileCode(str1, str2, str3, new PhoneRegisterCallback(this, 
      localDialog, paramActivity, str1, str2));
  }
}
