/*
 * Close handler for the exit tips dialog: it reports code 1 to the exit callback, where confirming
 * reports 0.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.dialog.TipsCloseCallback;

class ExitCancelListener implements TipsCloseCallback {
	final SdkApiImpl sdk;
	final ExitCallBack callback;

	ExitCancelListener(SdkApiImpl b, ExitCallBack ecc) {
		sdk = b;
		callback = ecc;
	}

	@Override
	public void onAction() {
		callback.onFinish(1, "");
	}
}
