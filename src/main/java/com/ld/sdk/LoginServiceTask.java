/*
 * Background task posted by login when the service is not initialized and no saved session exists.
 * It runs initSdk with the flag true and hands the outcome to LoginInitCallback, which closes this
 * task's dialog.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.ld.sdk.account.api.LoginCallBack;

class LoginServiceTask implements Runnable {
	final SdkApiImpl sdk;
	final Dialog dialog;
	final Activity activity;
	final LoginCallBack loginCallback;

	LoginServiceTask(SdkApiImpl _sdk, Dialog d, Activity a, LoginCallBack l) {
		sdk = _sdk;
		dialog = d;
		activity = a;
		loginCallback = l;
	}

	@Override
	public void run() {
		LdService.initSdk(true, sdk.activity, sdk.gameId, sdk.channelId,
				sdk.sunChannelId, new LoginInitCallback(this));
	}
}
