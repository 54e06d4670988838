/*
 * Screen for attaching a phone number to the signed-in account. It finds its inputs and buttons in
 * the inflated layout, tags each clickable control with an integer and routes every click to one
 * shared listener, which tells the controls apart by tag. requestCode and bindPhone do nothing
 * unless LdService.currentUser is set and the input passes validation. They then show a progress
 * dialog and send the request through ApiClient, handing the dialog to a callback object that
 * dismisses it and returns the reply to this view.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ResIdManger;

public class BindPhoneView extends AccountViewBase {
    LinearLayout backLayout;
    private EditText codeInput;
    /**
     * This field is package-visible so that BindPhoneRequestCallback can pass it to
     * handleCheckResponse.
     */
    TextView getCodeButton;
    private View.OnClickListener listener;
    private EditText phoneNumberInput;

    public BindPhoneView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_bind_phone");
        this.listener = listener;
        initViews(activity, listener);
    }

    private void initViews(Activity activity, View.OnClickListener listener) {
        this.phoneNumberInput = (EditText) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "bind_phone_number"));
        this.codeInput = (EditText) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "bind_phone_code"));
        Button bindButton = (Button) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_bind_phone"));
        this.getCodeButton = (TextView) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "bind_phone_get_code"));
        // The shared listener tells get-code, bind and back clicks apart by the tags 12, 27 and
        // 31. ForgetPasswordView uses the same 12 for its get-code button.
        this.getCodeButton.setTag(Integer.valueOf(12));
        this.getCodeButton.setOnClickListener(listener);
        bindButton.setTag(Integer.valueOf(27));
        bindButton.setOnClickListener(listener);
        this.backLayout = (LinearLayout) this.rootView.findViewById(ResIdManger.getResId(activity, "id", "account_back"));
        this.backLayout.setTag(Integer.valueOf(31));
        this.backLayout.setOnClickListener(listener);
    }

    public void requestCode(Activity activity) {
        // Without a signed-in user there is no session id to send, so the click is ignored and no
        // message is shown.
        if (LdService.currentUser != null) {
            String phone = this.phoneNumberInput.getText().toString();
            if (validatePhone(activity, phone)) {
                Dialog progressDialog = DialogHelper.showProgress(activity, "", false);
                // The session id is sent as a string. The callback keeps this view so that the
                // reply reaches handleCheckResponse.
                ApiClient.getInstance(activity).getMobileCode(phone, String.valueOf(LdService.currentUser.sessionId), new BindPhoneRequestCallback(this, progressDialog, activity));
            }
        }
    }

    public void bindPhone(Activity activity) {
        if (LdService.currentUser != null) {
            String phone = this.phoneNumberInput.getText().toString();
            String code = this.codeInput.getText().toString();
            if (validatePhoneAndCode(activity, phone, code)) {
                // The progress text reads "binding phone".
                Dialog progressDialog = DialogHelper.showProgress(activity, "绑定手机中", false);
                // The phone captured here is also given to the callback, so the reply is handled
                // with the number that was actually sent.
                ApiClient.getInstance(activity).bindPhone(phone, String.valueOf(LdService.currentUser.sessionId), code, new BindPhoneSubmitCallback(this, progressDialog, phone, activity));
            }
        }
    }
}
