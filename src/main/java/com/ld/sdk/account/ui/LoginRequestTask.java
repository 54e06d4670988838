/*
 * Background login for LoginCompleteScreen: the worker thread signs in with the current user's
 * stored name and password. The UI thread then passes the reply to handleAccountLogin and logs out
 * and returns if that fails.
 */
package com.ld.sdk.account.ui;

import android.os.AsyncTask;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.ApiClient;
import com.ld.sdk.common.util.Utils;

class LoginRequestTask extends AsyncTask {

	final LoginCompleteScreen owner;

	LoginRequestTask(LoginCompleteScreen screen) {
		owner = screen;
	}

	protected String fetchLoginResponse(Integer[] tags) {
		String response = "";
		
		if (LdService.currentUser != null) {
			response = ApiClient.getInstance(owner.hostActivity).sign(
					LdService.currentUser.userName, LdService.currentUser.password, null);
		}
		return response;
		
	}

	protected void handleLoginResponse(String response) {
		int tag = 0;
		// Names that pass the phone check use way 3, others way 0, which decides the toast texts
		// and the routing after success.
		if (Utils.phoneValidation(LdService.currentUser.userName)) {
			tag = 3;
		}
		boolean ret = owner.handleAccountLogin(owner.hostActivity, tag,
				LdService.currentUser.userName,
				LdService.currentUser.password, response, owner.changeAccountListener);

		if (!ret) {
			owner.logoutAndReturn(owner.hostActivity);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchLoginResponse((Integer [])params);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleLoginResponse((String)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
