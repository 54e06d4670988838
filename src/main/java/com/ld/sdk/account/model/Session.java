/*
 * Serializable user state holding account, balance, login, phone and verification fields, loaded
 * through LocalUserStore.
 */
package com.ld.sdk.account.model;

import android.content.Context;

import com.ld.sdk.account.db.LocalUserStore;

import java.io.Serializable;

/**
 * 用户持久状态数据
 */
public class Session implements Serializable {
	public int sessionId;
	public String userName;// 用户账号
	public String password;// 用户密码
	public String email;// 用户邮箱
	public double money;// 用户余额
	public int autoLogin;// 是否为自动登录
	public String timestamp;
	public String key;
	public String sign;
	public long lastLoginTime;//最后登陆时间
	public String newPassword;
	public String mobile;
	public boolean hideBindPhone;
	public int realNameFlag;
	public int extraInt2;
	public int userAge;
	public String extraString1;
	public String uid;
	public String postUrl;
	public int realNameLevel;
	public String loginName;


	/**
	 * Never returns null. When the store has no session for data, this returns a new Session with
	 * every field at its default value.
	 */
	public static Session load(Context context, String data) {
		Session session = LocalUserStore.getInstance(context).getSession(data);
		if (session == null) {
			return new Session();
		}
		return session;
	}



	/**
	 * Covers only the fields from sessionId through hideBindPhone, which is printed as
	 * isHideBindPhone. The fields declared after it are left out.
	 */
	@Override
	public String toString() {
		return "Session [sessionId=" + sessionId + ", userName=" + userName
				+ ", password=" + password + ", email=" + email + ", money=" + money +", autoLogin=" + autoLogin
				+ ", timestamp=" + timestamp + ", key=" + key  + ", sign=" + sign  + ", lastLoginTime=" + lastLoginTime
				+ ", newPassword=" + newPassword + ", mobile=" + mobile + ", isHideBindPhone=" + hideBindPhone + "]";
	}
}
