/*
 * Phone-number registration form with a verification-code step. sendCode checks the number and
 * requests a code, and SendCodeCallback passes the reply and codeView to handleSendCodeResponse.
 * register checks phone, password and code, then the agreement, before calling
 * registerByMobileCode, and PhoneRegisterCallback finishes the flow. Both flows show a progress
 * dialog only after their checks pass, and each callback dismisses it; codeView, agreeBox and
 * clickListener are package-private so those helpers can reach them.
 */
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
  
  public RegisterPhoneView(Activity activity, View.OnClickListener listener)
  {
    super(activity, "ld_register_phone");
    this.clickListener = listener;
    
    initViews(activity, listener);
  }
  
  private void initViews(Activity activity, View.OnClickListener listener) {
    this.phoneEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "register_phone_number")));
    

    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_account_password")));
    
    this.codeEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_phone_code")));
    


    // Taps on this label go to the shared listener under tag 12, and it is also handed to the
    // send-code reply handler.
    this.codeView = ((TextView)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "register_phone_get_code")));
    this.agreeBox = ((CheckBox)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_accept_agreement")));
    

    TextView agreementText = (TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_accept_agreement_text"));
    

    agreementText.setOnClickListener(new AgreementLinkListener(this));
    

    TextView showAgreementText = (TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_phone_show_agreement"));
    
    showAgreementText.setTag(Integer.valueOf(33));
    showAgreementText.setOnClickListener(listener);
    
    showAgreementText.setText(Html.fromHtml("<u>示例用户服务协议</u>"));
    
    Button registerButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(activity, "id", "register_phone_register"));
    
    TextView byUsernameText = (TextView)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_account_by_username"));
    
    // Tag 6 matches the one AccountAgreementView sets when it is opened from the username form's
    // agreement link.
    byUsernameText.setTag(Integer.valueOf(6));
    byUsernameText.setOnClickListener(listener);
    
    this.codeView.setTag(Integer.valueOf(12));
    this.codeView.setOnClickListener(listener);
    
    registerButton.setTag(Integer.valueOf(14));
    registerButton.setOnClickListener(listener);
    
    LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_back"));
    
    backLayout.setTag(Integer.valueOf(11));
    backLayout.setOnClickListener(listener);
  }
  
  /**
   * An invalid number returns before any dialog or request is made.
   */
  public void sendCode(Activity activity) {
    if (!validatePhone(activity, this.phoneEdit.getText().toString())) { return;
    }
    // Shown with an empty message, unlike the register dialog.
    Dialog dialog = DialogHelper.showProgress(activity, "", false);
    ApiClient.getInstance(activity).requestRegisterCode(this.phoneEdit.getText().toString(), new SendCodeCallback(this, dialog, activity));
  }
  




  /**
   * Field checks come first, then the agreement; failing either returns with no dialog and no
   * request.
   */
  public void register(Activity activity)
  {
    String phone = this.phoneEdit.getText().toString();
    String password = this.passwordEdit.getText().toString();
    String code = this.codeEdit.getText().toString();
    
    if (!validatePhoneRegister(activity, phone, password, code))
    {
      return;
    }
    
    if (!checkAgreement(activity, this.agreeBox)) {
      return;
    }
    
    Dialog dialog = DialogHelper.showProgress(activity, "账号注册中", false);
    
    // The phone number is passed as the account name, so the reply handler stores the number and
    // password that were sent.
    ApiClient.getInstance(activity).registerByMobileCode(phone, password, code, new PhoneRegisterCallback(this, 
      dialog, activity, phone, password));
  }
}
