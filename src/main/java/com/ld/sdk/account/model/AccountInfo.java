/*
 * Plain data holder with public string fields and no behaviour.
 */
package com.ld.sdk.account.model;

public class AccountInfo {
	public String sign;
	public String postUrl;
	public String uid;
	public String userName;
	public String password;
	public String mobile;
}
