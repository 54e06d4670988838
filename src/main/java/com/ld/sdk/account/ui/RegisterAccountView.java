/*
 * Username-and-password registration form. initViews tags each control and sends its taps to the
 * shared listener, except the agreement label, which toggles agreeBox through
 * AgreementToggleListener. register checks the form in a fixed order and only then calls
 * ApiClient.registerAccount, and RegisterAccountCallback hands the reply to
 * handleRegisterResponse. agreeBox and clickListener are package-private because those helpers
 * read them.
 */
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
  
  public RegisterAccountView(Activity activity, View.OnClickListener listener)
  {
    super(activity, "ld_register_account");
    this.clickListener = listener;
    initViews(activity);
  }
  
  private void initViews(Context context) {
    this.usernameEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_username")));
    
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_password")));
    
    this.confirmEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_confirm_account_password")));
    




    this.agreeBox = ((CheckBox)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_accept_agreement")));
    
    TextView agreementText = (TextView)this.rootView.findViewById(ResIdManger.getResId(context, "id", "register_accept_agreement_text"));
    




    agreementText.setOnClickListener(new AgreementToggleListener(this));
    
    TextView showAgreementText = (TextView)this.rootView.findViewById(ResIdManger.getResId(context, "id", "register_user_show_agreement"));
    
    showAgreementText.setTag(Integer.valueOf(33));
    showAgreementText.setOnClickListener(this.clickListener);
    
    // Html.fromHtml turns the u tag into an underline span, so the agreement title is drawn
    // underlined.
    showAgreementText.setText(Html.fromHtml("<u>示例用户服务协议</u>"));
    TextView byPhoneText = (TextView)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_by_phone"));
    // Tag 8 is also what LoginAccountView puts on its register button and what
    // AccountAgreementView sets when opened from the phone form's agreement link.
    byPhoneText.setTag(Integer.valueOf(8));
    byPhoneText.setOnClickListener(this.clickListener);
    
    Button registerButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_register"));
    registerButton.setTag(Integer.valueOf(10));
    registerButton.setOnClickListener(this.clickListener);
    
    LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "account_back"));
    backLayout.setTag(Integer.valueOf(11));
    backLayout.setOnClickListener(this.clickListener);
  }
  
  /**
   * Checks run in this order: field rules, then password match, then the agreement. The first one
   * that fails reports to the user and returns, so no dialog is shown and no request is sent.
   */
  public void register(Activity activity) {
    String userName = this.usernameEdit.getText().toString();
    String password = this.passwordEdit.getText().toString();
    String confirm = this.confirmEdit.getText().toString();
    if (!validateUsernameAndPassword(activity, this.usernameEdit.getText().toString(), this.passwordEdit.getText().toString()))
    {
      return;
    }
    
    // An exact, case-sensitive comparison: "abc123" against "abc124" shows the mismatch toast and
    // stops here.
    if (!password.equals(confirm)) {
      Toast.makeText(activity, "密码不一致!", Toast.LENGTH_SHORT).show();
      
      return;
    }
    
    if (!checkAgreement(activity, this.agreeBox)) {
      return;
    }
    
    Dialog dialog = DialogHelper.showProgress(activity, "账号注册中", false);
    
    // The callback keeps the submitted username and password for the reply handler.
    ApiClient.getInstance(activity).registerAccount(userName, password, new RegisterAccountCallback(this, dialog, activity, userName, password));
  }
}
