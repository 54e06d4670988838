/*
 * Background task posted by SdkApiImpl.init: it starts LdService, then runs LdService.initSdk with
 * the SDK's ids and the game's callback, passing false where the login path passes true.
 */
package com.ld.sdk;

import android.content.Intent;

import com.ld.sdk.account.api.InitCallBack;

class InitServiceTask implements Runnable {
	final SdkApiImpl sdk;
	final InitCallBack callback;

	InitServiceTask(SdkApiImpl _sdk, InitCallBack i) {
		sdk = _sdk;
		callback = i;
	}

	@Override
	public void run() {
		// start <service android:name=".LdService" />
		Intent serviceIntent = new Intent(sdk.activity, LdService.class);
		sdk.activity.startService(serviceIntent);
		LdService.initSdk(false, sdk.activity, sdk.gameId, sdk.channelId,
				sdk.sunChannelId, callback);
	}
}
