/*
 * Receives the charge app's payment result broadcast and forwards its order number, result code
 * and message to the pay callback stored on LdService, along with the current user's session id.
 * SdkApiImpl registers one instance in init and unregisters it in logout.
 */
package com.ld.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ld.sdk.common.util.Logger;

/**
 * 支付回调
 */
class ChargeResultReceiver extends BroadcastReceiver {
	final SdkApiImpl sdk;
	
	ChargeResultReceiver(SdkApiImpl b) {
		sdk = b;
	}

	public void register(Context c) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ldsdk.charge.result");
		// 只接收持有本应用签名权限的发送者（充值app）的结果
		c.registerReceiver(this, filter, c.getPackageName() + ".permission.CHARGE_RESULT", null);
	}

	public void unregister(Context c) {
		c.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.d("ChargeResultReceiver");
		
		if (intent.getAction().equals("com.ldsdk.charge.result")) {
			// 支付订单号
			String orderNo = intent.getStringExtra("billno");
			// 支付结果
			int result = intent.getIntExtra("code", -1);
			// 支付消息
			String message = intent.getStringExtra("msg");
			if (LdService.payCallback != null) {
				// payCallback调用
				LdService.payCallback.callback(result,
						String.valueOf(LdService.currentUser.sessionId), orderNo,
						"", message);
			}
		}
	}
}
