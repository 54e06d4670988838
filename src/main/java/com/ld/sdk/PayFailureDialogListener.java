/*
 * Confirm handler for the dialog pay shows when no user is logged in; it reports code 1 with empty
 * fields.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.dialog.DialogCallback;

class PayFailureDialogListener implements DialogCallback {
	final SdkApiImpl sdk;
	final PayCallback callback;

	PayFailureDialogListener(SdkApiImpl b, PayCallback pc) {
		sdk = b;
		callback = pc;
	}

	@Override
	public void onConfirm() {
			callback.callback(1, "", "", "", "");
	}
}
