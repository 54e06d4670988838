/*
 * Screen shown while a stored account logs in automatically. It inflates ld_login_complete, shows
 * the account, starts the loading animation, and 1.5 seconds later launches a LoginRequestTask
 * unless cancelled first. cancelLogin, startLoginTask and logoutAndReturn share the cancelled flag
 * and loginTask. Setting the flag before the delay ends stops the task from starting, and after
 * that cancel(true) interrupts it.
 */
package com.ld.sdk.account.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.common.util.ResIdManger;

import java.util.concurrent.Executors;

public class LoginCompleteScreen extends AccountViewBase {

	private boolean cancelled;
	private AsyncTask loginTask;
	View.OnClickListener changeAccountListener;
	Activity hostActivity;

	public LoginCompleteScreen(Activity activity, View.OnClickListener l) {
		super(activity, "ld_login_complete");

		changeAccountListener = l;
		hostActivity = activity;

		initViews(activity, l);
		rootView.postDelayed(new DelayedStartTask(this, activity), 1500);
	}

	private void initViews(Activity activity, View.OnClickListener l) {
		TextView v = (TextView) rootView.findViewById(ResIdManger.getResId(activity, "id", "login_account_username"));
		// Prefers the mobile number and falls back to the user name when it is null or empty;
		// LdService.currentUser must already be set.
		String name = LdService.currentUser.mobile;
		if (name == null || name.equals("")) {
			name = LdService.currentUser.userName;
		}
		v.setText(name);

		ImageView loadingImg = (ImageView) rootView.findViewById(ResIdManger.getResId(activity, "id", "loading_img"));
		AnimationDrawable anim = (AnimationDrawable) loadingImg.getDrawable();
		anim.start();

		v = (TextView) rootView.findViewById(ResIdManger.getResId(activity, "id", "login_change_account"));
		// Tag 1 marks the change-account tap for the shared listener.
		v.setTag(Integer.valueOf(1));
		v.setOnClickListener(l);
	}

	public void cancelLogin() {
		cancelled = true;

		if (loginTask != null) {
			loginTask.cancel(true);
		}
	}

	public void startLoginTask(Activity activity) {
		if (!cancelled) {
			loginTask = new LoginRequestTask(this);
			// A new cached thread pool is created for each start.
			loginTask.executeOnExecutor(Executors.newCachedThreadPool(), new Integer[0]);
		}
	}

	public void logoutAndReturn(Activity activity) {
		cancelled = true;

		if (loginTask != null) {
			loginTask.cancel(true);
		}

		LdService.loggedIn = false;
		LdService.currentUser = null;
		LdService.restoreUserInfo(activity);

		// After the logged-in user is cleared, tag 11 is clicked into the change-account listener.
		View dummy = new View(activity);
		dummy.setTag(Integer.valueOf(11));
		dummy.setOnClickListener(changeAccountListener);

		dummy.performClick();
	}
}
