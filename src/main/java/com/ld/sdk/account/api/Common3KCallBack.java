/*
 * Single-method callback that receives an integer code when the real-name step finishes.
 */
package com.ld.sdk.account.api;

public interface Common3KCallBack {
	public void realNameOnFinish(int code);

}
