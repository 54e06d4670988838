/*
 * A Runnable posted by LoginCompleteScreen; when run, it calls startLoginTask on that screen with
 * the saved activity.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;

class DelayedStartTask implements Runnable {

	final LoginCompleteScreen owner;
	final Activity activity;

	DelayedStartTask(LoginCompleteScreen screen, Activity activity) {
		this.owner = screen;
		this.activity = activity;
	}

	@Override
	public void run() {
		owner.startLoginTask(activity);
	}
}
