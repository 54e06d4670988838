/*
 * Confirm handler for the exit tips dialog: it re-reports the stored game info through
 * restoreService, and only then passes code 0 to the exit callback.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.dialog.TipsActionCallback;

class ExitConfirmListener implements TipsActionCallback {
	final SdkApiImpl sdk;
	final Activity activity;
	final ExitCallBack callback;

	ExitConfirmListener(SdkApiImpl b, Activity a, ExitCallBack ecc) {
		sdk = b;
		activity = a;
		callback = ecc;
	}

	@Override
	public void onAction() {
		sdk.restoreService(activity);
		callback.onFinish(0, "");
	}
}
