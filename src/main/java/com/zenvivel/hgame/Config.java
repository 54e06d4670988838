/*
 * Holds app-wide static settings (ids, service endpoints, sharing scopes) and computes two
 * per-device values: a cache directory root for local files and a user-agent string.
 * getLocalPathRoot prefers the app's external cache directory when storage is mounted writable and
 * falls back to the internal cache directory; getScreenImagePath builds on that root. The storage
 * flags are sampled once when the class loads, so a later mount or unmount is not reflected.
 * getUserAgent pulls app, device and network details from SystemSettings.
 */
package com.zenvivel.hgame;

import android.content.Context;
import android.os.Environment;

import com.zenvivel.hgame.sdk.util.SystemSettings;

import java.io.File;

/**
 * Hgame游戏H5  全局配置文件
 * 
 */

public class Config {

	public static final String SHARE_PREFERENCES_NAME_CAREEN_IMAGE_URL = "screenimageurl";

	// 是否是DEBUG版本
	public static boolean DEBUG = false;

	public Config() {
		if ( DEBUG ) {
			
		}
		else {
		}
	}

	// ---------------------------------------------------
	// 游戏id
	public static int GAME_ID = 100005;

	// 应用id
	public static int APP_ID = 100000;

	// WeChat Connect Key
	public static String WX_APP_ID = "YOUR_WX_APP_ID";

	// Micro Client type : xwalk / webview
	public static String MC_CORE_TYPE_XWALK = "xwalk"; // xwalk
	public static String MC_CORE_NORMAL = "webview"; // webview

	// base url
	public static String BASE_URL = "gc.portal.example/";

	public static String BASE_H5_GAME_URL = "http://gc.portal.example/home/game/appid/100022/gameid/100220";

	// API check Version Update 
    public static String API_CHECK_UPDATE_URL = "http://gc.portal.example/version/checkupdate";

	// 微博分享配置
	public static String APP_WEIBO_KEY = "YOUR_WEIBO_APP_KEY";
	public static String WEIBO_CALLBACK_URL = "http://api.sharehub.example/callback/weibo";
	public static final String WEIBO_SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";

	// QQ分享配置
	public static String APP_QQ_ID = "YOUR_QQ_APP_ID";
	public static String QQ_SCOPE = "all";

	// ------------------------------------------------------

	private static boolean hasExternalStorage = Environment
			.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	/**
	 * MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY are different states, so at most one of these two
	 * flags can be true.
	 */
	private static boolean isReadOnlyStorage = Environment
			.getExternalStorageState().equals(Environment.MEDIA_MOUNTED_READ_ONLY);

	/**
	 * Whichever branch is taken, the returned root ends with a separator, because both helpers
	 * append one.
	 */
	public static String getLocalPathRoot(Context context) {
		String localPathRoot;
		if (hasExternalStorage && !isReadOnlyStorage) {
			localPathRoot = getExternalLocalPathRoot(context);
			File file = new File(localPathRoot);
			// canRead and canWrite are also false for a directory that does not exist yet, so a
			// missing external directory falls back to the internal cache.
			if (!file.canRead() || !file.canWrite()) {
				localPathRoot = getInternalLocalPathRoot(context);
			}
		} else {
			localPathRoot = getInternalLocalPathRoot(context);
		}
		return localPathRoot;
	}

	public static String getInternalLocalPathRoot(Context context) {
		return context.getCacheDir().getPath() + File.separator;
	}

	public static String getExternalLocalPathRoot(Context context) {
		final File path = context.getExternalCacheDir();
		// getExternalCacheDir returns null when shared storage is not available, so the
		// conventional Android/data/<package>/cache/ path is built by hand instead.
		if (path == null) {
			return Environment.getExternalStorageDirectory()
					+ "/Android/data/" + context.getPackageName()
					+ "/cache/";
		} else {
			return path.getPath() + File.separator;
		}
	}

	public static String getScreenImagePath(Context context) {
		// No separator is added here because the root already ends with one, giving for example
		// "<cache dir>/screenimg".
		return getLocalPathRoot(context) + "screenimg";
	}

	public static String getUserAgent(Context context){
		SystemSettings settings = SystemSettings.getInstance(context);
		if (settings != null) {
			// Each field is written as "label:a/b" and ends with ";", for example
			// "os:Android/<system version>;".
			return String.format(
					"Hgame:%s/%s;os:%s/%s;hardware:%s/%s;net:%s/%s;e:%s;",
					settings.getAppVersion(),
					settings.getChannelId(),
					"Android",
					settings.getSystemVersion(),
					settings.getCellBrand(),
					settings.getCellModel(),
					settings.getSimOperatorName(),
					settings.getCurrentNetType(),
					settings.getEquipmentId());
		}
		// Returned only when SystemSettings.getInstance gives null.
		return "Strong:Android";
	}
}
