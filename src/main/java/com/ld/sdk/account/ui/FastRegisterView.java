/*
 * Quick-registration form prefilled with a generated username and password, which the user may
 * edit. The view only builds and tags its widgets; the register and back controls carry Integer
 * tags and send their clicks to the listener given to the constructor.
 */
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
  
  public FastRegisterView(Activity activity, View.OnClickListener listener)
  {
    super(activity, "ld_fast_register_account");
    this.clickListener = listener;
    initViews(activity);
  }
  
  private void initViews(Context context) {
    this.usernameEdit = ((EditText)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_username")));
    
    // A TransformationMethod changes only how the text is drawn, so getText still returns the
    // username in the case it was typed or generated.
    this.usernameEdit.setTransformationMethod(new AllCapTransformationMethod());
    this.passwordEdit = ((EditText)this.rootView.findViewById(ResIdManger.getResId(context, "id", "register_account_password")));
    


    // The two calls are separate, so the username and password are generated independently and do
    // not share one value.
    String userName = Utils.getRandomUserNameOrPassword();
    this.usernameEdit.setText(userName);
    
    String password = Utils.getRandomUserNameOrPassword();
    this.passwordEdit.setText(password);
    TextView agreementText = (TextView)this.rootView.findViewById(ResIdManger.getResId(context, "id", "register_account_agreement"));
    


    Button registerButton = (Button)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "register_account_register"));
    registerButton.setTag(Integer.valueOf(25));
    registerButton.setOnClickListener(this.clickListener);
    
    LinearLayout backLayout = (LinearLayout)this.rootView.findViewById(
      ResIdManger.getResId(context, "id", "account_back"));
    // Tag 11 is also set on the back controls of RegisterAccountView and RegisterPhoneView.
    backLayout.setTag(Integer.valueOf(11));
    backLayout.setOnClickListener(this.clickListener);
  }
}
