/*
 * Finishes a deferred login once initSdk reports back: it closes the progress dialog, then opens
 * the login screen on code 0 or reports code 1 with null fields.
 */
package com.ld.sdk;

import com.ld.sdk.account.api.InitCallBack;

class LoginInitCallback implements InitCallBack {
	final LoginServiceTask loginTask;

	LoginInitCallback(LoginServiceTask b) {
		loginTask = b;
	}

	@Override
	public void callback(int c, String msg) {
		loginTask.dialog.dismiss();
		if (c == 0) {
			loginTask.sdk.startLoginActivity(loginTask.activity,
					loginTask.loginCallback);
		} else {
			loginTask.loginCallback.callback(1, null,
					null, null, "");
		}
	}
}
