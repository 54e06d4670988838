/*
 * Parses the fast-login setup from a JSON response into static fields shared by the whole process:
 * contact channels, a day count, an optional notice and an account type. parse returns a fresh,
 * empty instance only as a success marker, because the data lives in the statics. It returns null
 * for an empty response or any parse failure. A failure partway through leaves the fields already
 * written in their changed state.
 */
package com.ld.sdk.account.model;

import android.text.TextUtils;

import com.ld.sdk.common.tools.DateUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class FastLoginConfig {
	public static String email;
	public static String contact;
	public static String qq;
	public static String wechat;
	public static String extraContact;

	public static String noticeFlag;
	public static String noticeContent;

	public static String accountType = "0";
	public static long days = 2;
	public static String defaultFlag = "0";

	public static FastLoginConfig parse(String response) {
		try {
			if (!TextUtils.isEmpty(response)) {
				FastLoginConfig fastLoginConfig = new FastLoginConfig();
				try {
					JSONObject root = new JSONObject(response);
					JSONObject fastJson = root.getJSONObject("fast");
					email = fastJson.getString("email");
					contact = fastJson.getString("");
					qq = fastJson.getString("qq");
					wechat = fastJson.getString("wechat");
					extraContact = fastJson.getString("");
					// The day count arrives as a string. A non-numeric value throws
					// NumberFormatException, which the outer handler catches, and parse then
					// returns null.
					days = Long.parseLong(fastJson.getString("day"));
					String hasNotice = fastJson.getString("hasNotice");
					if (hasNotice.equals("1")) {
						JSONObject noticeJson = fastJson.getJSONObject("notice");
						String begin = DateUtil.toMillis(noticeJson.getString("beginTime"));
						String end = DateUtil.toMillis(noticeJson.getString("endTime"));
						if (DateUtil.compare(begin, DateUtil.now()) >= 0
								&& DateUtil.compare(DateUtil.now(), end) >= 0) {
							noticeContent = URLDecoder.decode(noticeJson.getString("content"));
							noticeFlag = "1";
						} else {
							noticeFlag = "0";
						}
					} else {
						noticeFlag = "0";
					}
					// Any type other than "0", for example "2", is stored as "1".
					String accountTypeString = fastJson.getString("type");
					if (accountTypeString.equals("0")) {
						accountType = "0";
					} else {
						accountType = "1";
					}
					return fastLoginConfig;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
}
