/*
 * Implements the calls the game makes. init checks its input and the manifest ids, starts
 * LdService on a background thread and registers the payment result receiver. login opens the
 * login screen directly, or first initializes the service in the background. pay packs user and
 * order data into an intent for the separate charge app, and installs that app from assets when it
 * is missing or too old. Most members share static state on LdService (current user, logged-in
 * flag, callbacks, game info). Because of that, init must run before login, and a login must
 * succeed before pay.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.widget.Toast;

import com.ld.sdk.account.api.AnimationCallBack;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.dialog.BaseDialog;
import com.ld.sdk.account.dialog.TipsDialog;
import com.ld.sdk.account.model.Session;
import com.ld.sdk.pay.PayInfo;
import com.ld.sdk.security.EmulatorDetector;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.Logger;
import com.ld.sdk.common.util.Utils;

public class SdkApiImpl {

	/**
	 * Set by init from EmulatorDetector; pay reads it to pick between the two charge channel
	 * orders.
	 */
	private boolean isEmulator;
	Activity activity;
	/**
	 * Used only to copy into PayInfo for the charge app.
	 */
	private String appSecret;
	/**
	 * The three ids come from the manifest meta-data in init, not from LdInfo; pay and both
	 * background tasks read them.
	 */
	String gameId;
	String channelId;
	String sunChannelId;

	/**
	 * Registered in init and unregistered in logout.
	 */
	private ChargeResultReceiver chargeReceiver = new ChargeResultReceiver(this);

	/**
	 * 启动支付app
	 * 
	 * @param activity
	 * @param i
	 * @return 启动成功
	 */
	private boolean launchChargeApp(Activity activity,
			Intent i) {
		// Returns true only when the charge app is installed with version code 17 or higher and
		// the intent was started. Otherwise it starts installing the bundled apk and returns
		// false, so pay reports failure. For example, version 16 leads to install and false, while
		// version 17 starts the app and returns true.
		boolean isLaunched = false;
		// 判断是否安装了该app，以及app本身的版本号
		if (Utils.isPackageInstalled(activity,
				"")) {
			// 检测本地版本号
			if (17 > Utils
					.getAppVersionCode(
							activity,
							"")) {
				// The install uses the activity stored by init, not the parameter.
				Utils.installPackageByAssetFile(
						this.activity, "ldsdk_charge.apk");
			} else {
				// 直接启动
				activity.startActivity(i);
				isLaunched = true;
			}
		} else {
			// 安装充值版本
			Utils.installPackageByAssetFile(
					this.activity, "ldsdk_charge.apk");
		}
		return isLaunched;
	}

	final void startLoginActivity(Activity activity, LoginCallBack l) {
		// Shared by both login paths: the direct one, and LoginInitCallback after background init.
		LdService.loginCallback = l;
		LdService.loggedIn = false;
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
	}

	public void attachActivity(Activity activity) {
	}

	public void setScreenOrientation(int[] o) {
	}

	public void setDebugMode(boolean d) {
		// Both branches leave Logger.DEBUG equal to d.
		if (d) {
			Logger.DEBUG = d;
		} else {
			Logger.DEBUG = false;
		}

	}

	public void setGameInfo(Context context, LdGameInfo info) {
		// Stored here so restoreService can report it later, for example when exit is confirmed.
		LdService.gameInfo = info;		
	}
	
	public void onStop(Context context) {
	}
	
	public void checkGameInfo(Context context, LdGameInfo info) {
		// The stored info only gates this call; the info passed in is what gets reported.
		if (LdService.gameInfo != null) {
			LdService.reportGameInfo(context, info);
		}
	}
	
	public void restoreService(Context context) {
		if (LdService.gameInfo != null) {
			LdService.reportGameInfo(context, LdService.gameInfo);
		}
	}
    
	public void logout(Context context) {
		LdService.currentUser = null;
		LdService.loggedIn = false;
		Intent serviceIntent = new Intent(context, LdService.class);
		context.stopService(serviceIntent);
		chargeReceiver.unregister(context);
	}

	public void init(Activity activity, LdInfo info, InitCallBack back) {
		// If any argument or required field is null, init fails with code 1 before storing any
		// state.
		if (activity == null || info == null || info.gameId == null
				|| info.channel == null || info.sunChannel == null
				|| info.appSecret == null || back == null) {
			back.callback(1, "");
		} else {
			this.activity = activity;
			this.appSecret = info.appSecret;

			isEmulator = EmulatorDetector.isEmulator(activity);

			try {
				PackageManager pm = activity.getPackageManager();
				if (pm != null) {
					ApplicationInfo applicationInfo = pm.getApplicationInfo(
							activity.getPackageName(),
							PackageManager.GET_META_DATA);
					if (applicationInfo != null) {
						if (applicationInfo.metaData != null) {
							// Missing meta-data keys read as -1. A manifest without SUN_CHANNEL_ID
							// therefore leads to callback(1, "") with nothing started.
							int i_gameId = applicationInfo.metaData.getInt("GAME_ID", -1);
							int i_channelId = applicationInfo.metaData.getInt("CHANNEL_ID", -1);
							int i_sunchannelId = applicationInfo.metaData.getInt("SUN_CHANNEL_ID", -1);
							if (i_gameId == -1 || i_channelId == -1
									|| i_sunchannelId == -1) {
								back.callback(1, "");
								return;
							}
							// The manifest ints are stored as strings so they can be compared with
							// the LdInfo strings below.
							gameId = String.valueOf(i_gameId);
							channelId = String.valueOf(i_channelId);
							sunChannelId = String.valueOf(i_sunchannelId);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				back.callback(1, "");
				return;
			}

			// A mismatch only logs a note; the manifest values stay in use.
			if (!info.gameId.equals(gameId) || !info.channel.equals(channelId)
					|| !info.sunChannel.equals(sunChannelId)) {
				Logger.d("SdkApiImpl", "note:repackage channel id!!");
			}
			// Each call creates a new background HandlerThread, so service start and initSdk run
			// off the calling thread.
			HandlerThread thread = new HandlerThread("", Process.THREAD_PRIORITY_BACKGROUND);
			thread.start();
			Handler handler = new Handler(thread.getLooper());
			handler.post(new InitServiceTask(this, back));
			// Registered right after posting, without waiting for the task to finish.
			chargeReceiver.register(activity);
		}
	}

	/**
	 * Unlike login, this always clears the session and opens LoginActivity with type 1, without
	 * initializing the service.
	 */
	public void loginWithType(Activity activity, LoginCallBack l) {
		LdService.currentUser = null;
		LdService.loggedIn = false;
		LdService.restoreUserInfo(activity);
		LdService.loginCallback = l;
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("type", 1);
		activity.startActivity(intent);
	}

	public void login(Activity activity, LoginCallBack l) {
		// The login screen opens at once if the service is initialized or a saved session can be
		// restored. Otherwise a progress dialog shows while LoginServiceTask initializes in the
		// background.
		if (LdService.initialized) {
			startLoginActivity(activity, l);
		} else {
			Session u = LdService.restoreUserInfo(activity);
			if (u != null) {
				startLoginActivity(activity, l);
			} else {
				Dialog d = DialogHelper.showProgress(activity, "", false);
				HandlerThread thread = new HandlerThread("", Process.THREAD_PRIORITY_BACKGROUND);
				thread.start();
				Handler handler = new Handler(thread.getLooper());
				handler.post(new LoginServiceTask(this, d, activity, l));
			}
		}
	}

	public void showAnimation(Activity activity, AnimationCallBack l) {
	}

	public void setOrientations(Activity activity, int[] orientations) {
	}

	public void applyOrientation(Activity activity, boolean dim) {
		if (dim) {
			setOrientations(activity, null);
		} else {
			attachActivity(activity);
		}
	}

	public void exit(Activity activity, ExitCallBack l) {
		TipsDialog d = DialogHelper.showTipsOnlyNoClose(activity,
				"\u9000\u51fa\u6e38\u620f\u63d0\u793a", "",
				"", "");
		// Confirming leads to ExitConfirmListener (code 0); closing leads to ExitCancelListener
		// (code 1).
		d.setActionCallback(new ExitConfirmListener(this, activity, l));
		d.setCloseCallback(new ExitCancelListener(this, l));
	}

	public void pay(Activity activity, LdPayInfo p, PayCallback l) {
		// Both failure dialogs report code 1 only when the player confirms them.
		if (LdService.currentUser == null || !LdService.loggedIn) {
			BaseDialog.createDialog(activity, "", new PayFailureDialogListener(this, l)).show();
		} else {
			
			if (p == null || p.checkError()) {
				BaseDialog.createDialog(activity, "", new PayFailureTipListener(this, l)).show();
			} else {
				// Kept so ChargeResultReceiver can deliver the result that arrives later.
				LdService.payCallback = l;
				// 调起充值中心
				ComponentName componentName = new ComponentName(
						"",
						"com.ldsdk.charge.ChargeActivity");

					Intent intent;
					// Filled field by field from the current user, the ids from init and the
					// game's pay info.
					PayInfo info = PayInfo.getInstance();
					info.username = LdService.currentUser.userName;
					info.uid = String.valueOf(LdService.currentUser.sessionId);
					info.gameId = this.gameId;
					info.channel = this.channelId;
					info.sunChannel = this.sunChannelId;

					info.appSecret = appSecret;
					info.orderId = p.orderId;
					info.amount = p.amount;
					info.productId = p.productId;
					info.productDesc = p.productDesc;
					info.productName = p.productName;

					info.roleId = p.roleId;
					info.roleName = p.roleName;

					info.serverId = p.serverId;
					info.serverName = p.serverName;

					// Detected emulators get order 4, 2, 3, 1; other devices get 3, 4, 1, 2.
					if (isEmulator) {
						info.chargeList = new PayChannelOrderFirst(this);
					} else {
						info.chargeList = new PayChannelOrderSecond(this);
					}
					intent = PayInfo.toIntent(info);
					intent.setComponent(componentName);

					// When the charge app could not be started, the player sees a toast and the
					// callback gets code 3 right away.
					if (!launchChargeApp(activity, intent)) {
						Toast.makeText(
								activity,
								"",
								Toast.LENGTH_SHORT)
								.show();
						l.callback(3,
								"",
								"",
								"",
								"");
					}

			}
		}
	}
}
