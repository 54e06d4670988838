/*
 * Confirm handler for the dialog pay shows when the pay info is null or fails checkError; it
 * reports code 1.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.dialog.DialogCallback;

class PayFailureTipListener implements DialogCallback {
	final SdkApiImpl sdk;
	final PayCallback callback;

	PayFailureTipListener(SdkApiImpl b, PayCallback pc) {
		sdk = b;
		callback = pc;
	}

	@Override
	public void onConfirm() {
			callback.callback(1, "", "", "", "");
	}
}
