/*
 * Password-reset screen. The user enters a phone number, requests a code, then submits the phone,
 * a new password and the code. The get-code, submit and back controls are tagged 12, 30 and 11 and
 * share one click listener. requestCode and submit each validate their input, show a progress
 * dialog and call ApiClient, passing the dialog to a callback that receives the reply. Unlike
 * BindPhoneView, neither method checks LdService.currentUser.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;

public class ForgetPasswordView extends AccountViewBase {
    TextView getCodeButton;
    View.OnClickListener listener;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText phoneInput;

    public ForgetPasswordView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_forget_password");
        this.listener = listener;
        initViews(activity, listener);
    }

    private void initViews(Activity activity, View.OnClickListener listener) {
        // The input ids carry register_ names even though the layout is ld_forget_password. The
        // lookup uses these exact strings, so a renamed id in the layout must be renamed here too.
        this.phoneInput = (EditText) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_phone_number"));
        this.passwordInput = (EditText) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_account_password"));
        this.codeInput = (EditText) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "register_phone_code"));
        this.getCodeButton = (TextView) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "find_account_password_get_code"));
        Button submitButton = (Button) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "forget_phone_password"));
        this.getCodeButton.setTag(Integer.valueOf(12));
        this.getCodeButton.setOnClickListener(listener);
        submitButton.setTag(Integer.valueOf(30));
        submitButton.setOnClickListener(listener);
        LinearLayout backLayout = (LinearLayout) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_back"));
        // Back is tagged 11 here, while BindPhoneView's back is tagged 31, so the listener can
        // route each back press differently.
        backLayout.setTag(Integer.valueOf(11));
        backLayout.setOnClickListener(listener);
    }

    public void requestCode(Activity activity) {
        String phone = this.phoneInput.getText().toString();
        // Only the phone is checked before a code is requested, and no session id is sent.
        if (validatePhone(activity, phone)) {
            Dialog progressDialog = DialogHelper.showProgress(activity, "", false);
            ApiClient.getInstance(activity).requestFindPwdCode(phone, new ResetCodeCallback(this, progressDialog, activity));
        }
    }

    public void submit(Activity activity) {
        String phone = this.phoneInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        String code = this.codeInput.getText().toString();
        // Phone, password and code are validated together, so any failing field stops the request
        // before the dialog appears.
        if (validatePhoneRegister(activity, phone, password, code)) {
            Dialog progressDialog = DialogHelper.showProgress(activity, "", false);
            // The reply goes to FindPasswordCallback with the phone, so a successful reset is
            // handled as a login.
            ApiClient.getInstance(activity).findPassword(phone, password, code, new FindPasswordCallback(this, progressDialog, phone, activity));
        }
    }
}
