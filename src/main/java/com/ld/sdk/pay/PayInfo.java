/*
 * Process-wide holder for one payment request: callers fill the singleton's public fields, then
 * toIntent copies every field into Intent extras under fixed keys.
 */
package com.ld.sdk.pay;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;

public class PayInfo implements Serializable{

	private static PayInfo instance;
	public String gameId;
	public String channel;
	public String sunChannel;
	public String appSecret;
	public String uid;
	public String username;
	public String orderId;
	public String amount;
	public String productId;
	public String productDesc;
	public String productName;
	public String roleId;
	public String roleName;
	public String serverId;
	public String serverName;
	public ArrayList chargeList;  

	private PayInfo() {

	}
	
	/**
	 * Every key matches its field name except sunChannel, which is stored as "sunchannel", so
	 * receivers must read it under that lowercase key.
	 */
	public static Intent toIntent(PayInfo info) {
		Intent i = new Intent();
		i.putExtra("gameId", info.gameId);
		i.putExtra("channel", info.channel);
		i.putExtra("sunchannel", info.sunChannel);
		i.putExtra("appSecret", info.appSecret);
		i.putExtra("uid", info.uid);
		i.putExtra("username", info.username);
		i.putExtra("orderId", info.orderId);
		i.putExtra("amount", info.amount);
		i.putExtra("productId", info.productId);
		i.putExtra("productDesc", info.productDesc);
		i.putExtra("productName", info.productName);
		i.putExtra("roleId", info.roleId);
		i.putExtra("roleName", info.roleName);
		i.putExtra("serverId", info.serverId);
		i.putExtra("serverName", info.serverName);
		// chargeList is a raw ArrayList passed as an Integer list, so receivers reading it with
		// getIntegerArrayListExtra expect Integer elements.
		i.putIntegerArrayListExtra("chargeList", info.chargeList);
		return i;
	}
	
	/**
	 * Returns one shared instance, so values from an earlier payment stay in place until they are
	 * overwritten.
	 */
	public static PayInfo getInstance(){
		if(instance == null){
			instance = new PayInfo();
        }
		return instance;
	}
}
