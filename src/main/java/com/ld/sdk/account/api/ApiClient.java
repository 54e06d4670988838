/*
 * Sends account requests (init, registration, sign-in, verification codes, password recovery,
 * phone binding, exit) to an HTTP game-account API and stores the logged-in user. Most request
 * methods put a device id, chosen by NetworkUtil.shouldUseMac, into a query-string URL and pass it
 * to requestAsync, which runs a RequestTask on TaskExecutor with a CallbackHandler wrapping the
 * caller's callback. sign instead blocks and returns the response body. init should run first,
 * because it stores the game and channel ids that later queries embed. Login methods set
 * LdService.currentUser and loggedIn, then persist the record on a worker thread; loadImage
 * downloads avatars, caches them by URL and posts them to an AvatarHandler.
 */
package com.ld.sdk.account.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdService;
import com.ld.sdk.account.db.LocalUserStore;
import com.ld.sdk.account.download.TaskExecutor;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.LoginRecord;
import com.ld.sdk.account.model.Session;
import com.ld.sdk.common.net.NetworkUtil;
import com.ld.sdk.common.util.FileUtil;
import com.ld.sdk.common.util.Logger;
import com.ld.sdk.common.util.PhoneInfoUtil;
import com.ld.sdk.common.util.SpUtils;
import com.ld.sdk.common.util.UserFileUtil;
import com.ld.sdk.common.util.UserPreference;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class ApiClient {
	/**
	 * Created lazily by getInstance; the Context given on the first call is kept, and contexts
	 * passed on later calls are ignored.
	 */
	private static ApiClient instance;

	protected Context context;
	
	/**
	 * These ids are set only by init and are concatenated unencoded into later queries; before
	 * init they appear as the text "null".
	 */
	private String channelId;
	private String pChannelId;
	private String gameId;
	protected ApiClient(Context context) {
		this.context = context;
	}

	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	/**
	 * Uses the same properties path that DeleteClickListener deletes from, so saved and removed
	 * logins meet in one file.
	 */
	private void saveUser(LoginRecord r) {
        // 保存在应用私有目录，其他app不可读写
        UserFileUtil u = UserFileUtil.getInstance(context.getFilesDir()
                + "/ldsdk/ld_user_info.properties");
        u.saveUser(r,context);
    }
	/**
	 * For "device", a non-empty value from FileUtil wins outright. Otherwise a value cached in
	 * secure preferences is used, and only when that is empty is the item read from PhoneInfoUtil
	 * and written back. Items other than imei, mac, screen and model get no fresh value.
	 */
	private String getDeviceInfo(String item) {
		String value = null;
		if (item.equals("device")) {
			value = FileUtil.getUtmaInfo(context);
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		// A "device" item with no FileUtil value also falls through to here, but no branch below
		// supplies a fresh value for it.
		value = SpUtils.getSecureStringValue(context, item);
		if (TextUtils.isEmpty(value)) {
			if (item.equals("imei")) {
				value = PhoneInfoUtil.getImeiCode(context);
			} else if (item.equals("mac")) {
				value = PhoneInfoUtil.getMacAddress(context);
			} else if (item.equals("screen")) {
				value = PhoneInfoUtil.getDisplay(context);
			} else if (item.equals("model")) {
				value = PhoneInfoUtil.getPhoneType();
				if (value != null) {
					// Long model strings are cut to their first 20 characters; for example, a
					// 25-character model keeps characters 0 to 19.
					if (value.length() > 20) {
						value = value.substring(0, 20);
					}
				}
			}

			// Caching here lets later calls skip the PhoneInfoUtil read; an empty result fails the
			// isEmpty check next time, so the read is retried.
			SpUtils.setSecureStringValue(context, item, value);
		}
		return value;
	}
	/**
	 * Both requestAsync and postRequest check this first, and an active network that is still
	 * connecting counts as available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return (info != null) && (info.isConnectedOrConnecting());
	}

	/**
	 * Returns the active network's extra info (for mobile data, the APN name) when it is
	 * non-empty, otherwise the type name. It returns null with no active network, which
	 * createHttpClient treats as offline.
	 */
	public static String getNetworkType(Context context) {
		NetworkInfo networkInfo = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (networkInfo == null) {
			return null;
		}
		String extraInfo = networkInfo.getExtraInfo();
		if ((extraInfo != null) && (extraInfo.length() > 0)) {
			return extraInfo;
		}
		return networkInfo.getTypeName();
	}

	/**
	 * On a WAP APN the client uses the gateway proxy, 15 s connect and read timeouts, a
	 * 102400-byte socket buffer and redirects. Otherwise it is a default client with 10 s
	 * timeouts. It returns null when there is no active network.
	 */
	private static HttpClient createHttpClient(Context context) {
		if (getNetworkType(context) == null)
			return null;

		if (isWapProxy(context)) {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpConnectionParams.setSocketBufferSize(params, 102400);
			HttpClientParams.setRedirecting(params, true);
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			return new DefaultHttpClient(params);
		} else {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams params = client.getParams();
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
					10000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT,
					10000);
			return client;
		}
	}

	// WAP access points go through the carrier gateway proxy
	private static boolean isWapProxy(Context context) {
		// Any value other than the three listed APN names, or none, means a direct connection.
		// Precondition: an active network exists, which createHttpClient ensures by calling
		// getNetworkType first.
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkInfo = connectivityManager
				.getActiveNetworkInfo();
		String extraInfo = networkInfo.getExtraInfo();
		return extraInfo != null ? ("cmwap".equalsIgnoreCase(extraInfo))
				|| ("3gwap".equalsIgnoreCase(extraInfo))
				|| ("uniwap".equalsIgnoreCase(extraInfo)) : false;
	}

	/**
	 * Makes at most two attempts with no pause between them, and stops at the first 200 response,
	 * whose body is decoded. It returns null when there is no client, when both attempts fail, or
	 * when BitmapFactory cannot decode the body.
	 */
	public Bitmap downloadBitmap(String url) {
		final HttpClient client = createHttpClient(context);
		final HttpGet getRequest = new HttpGet(url);
		Bitmap bitmap = null;
		if (client == null) {
			return bitmap;
		}
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(getRequest);
				final int statusCode = response.getStatusLine().getStatusCode();
				Logger.d("status == " + statusCode);
				if (statusCode == HttpStatus.SC_OK) {
					final HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					break;
				}
			} catch (ClientProtocolException e) {
				Logger.d(e.getMessage());
			} catch (IOException e) {
				Logger.d(e.getMessage());
			}
		}
		return bitmap;
	}

	
	/**
	 * Makes up to two attempts and sleeps 2 s after each failed one, including the second; a 200
	 * response breaks out without sleeping. It returns that response's open content stream, which
	 * the caller must read and close (readStream does both). It returns null when offline, when no
	 * client can be built, or when both attempts fail.
	 */
	protected InputStream postRequest(final String url, final String xmlString) {
		InputStream iStream = null;
		if (!ApiClient.isNetworkAvailable(context)) {
			Logger.d("没有网络!");
		} else {
			final HttpClient client = createHttpClient(context);
			if (client == null)
				return null;
			HttpPost request = new HttpPost(url);
			request.setHeader("content-type", "text/html");
			if (xmlString != null) {
				try {
					// getBytes encodes with the platform default charset; every caller shown
					// passes a null body, so no entity is set.
					HttpEntity entity = new ByteArrayEntity(xmlString.getBytes());
					request.setEntity(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			for (int i = 0; i < 2; i++) {
				try {
					HttpResponse response = client.execute(request);
					final int statusCode = response.getStatusLine()
							.getStatusCode();
					Logger.d("status == " + statusCode);
					if (statusCode == HttpStatus.SC_OK) {
						final HttpEntity entity = response.getEntity();
						iStream = entity.getContent();
						break;
					}
				} catch (ClientProtocolException e) {
					Logger.d(e.getMessage());
				} catch (IOException e) {
					Logger.d(e.getMessage());
				}

				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}

			}
		}

		return iStream;
	}

	/**
	 * Joins lines with no separators, so "a\nb" comes back as "ab". A null stream or a read error
	 * gives "", and both the reader and the stream are closed on every path.
	 */
	protected String readStream(InputStream is) {
		if (is == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		try {
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}
	/**
	 * Maps each URL to its download result, including null after a failed download; AvatarHandler
	 * reads it for cache hits.
	 */
	Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private boolean enabled = true;

	/**
	 * Builds a Session from stored account info and forces autoLogin to 1 and hideBindPhone to
	 * false. Integer.valueOf throws NumberFormatException if uid is not numeric. UserPreference
	 * gets the passed context, while the async save uses the client's own context.
	 */
	public void loginSaved(Context context, AccountInfo info) {
		Session session = new Session();
		session.sessionId = Integer.valueOf( info.uid);
		session.sign = info.sign;
		session.userName = info.userName;
		session.password = info.password;
		session.mobile=info.mobile;
		session.hideBindPhone=false;
		session.autoLogin = 1;
		LdService.currentUser = session;
		LdService.loggedIn = true;
		LoginRecord r = new LoginRecord();
		r.userName = session.userName;
		r.password = session.password;
		r.mobile = session.mobile;
		UserPreference.setUser(context, r);
		saveUserAsync(session, r);
	}

	/**
	 * Changes the caller's session, setting autoLogin to 1. The mobile number is copied only when
	 * it is non-null; otherwise the record keeps LoginRecord's default.
	 */
	public void setCurrentUser(Context context, Session session,
			boolean loggedIn) {
		session.autoLogin = 1;
		LdService.currentUser = session;
		LdService.loggedIn = loggedIn;

		LoginRecord r = new LoginRecord();
		r.userName = session.userName;
		r.password = session.password;
		if (session.mobile != null) {
			r.mobile = session.mobile;
		}
		UserPreference.setUser(context, r);
		saveUserAsync(session, r);
	}

	/**
	 * The uid, server and role values are appended without URL encoding.
	 */
	public void exitGame(final LdGameInfo info,
			final AccountApiCallback callback) {
		Logger.d("ApiClient", "quit");
		requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-exitGameE" + "&uid="
				+ info.uid + "&serverId=" + info.serverId + "&roleId="
				+ info.roleId, null, callback);
	}

	/**
	 * Quick registration without credentials: it sends the device id, the init ids and the
	 * URL-encoded build strings. If building the request throws, the stack trace is printed and
	 * the callback is never invoked.
	 */
	public void register(final AccountApiCallback callback) {
		Logger.d("ApiClient", "register");
		try {

			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			
			requestAsync("http://api.gamesdk.example/wap/api/game.ashx?t=USER-FASTREG" + "&gameid="
					+ gameId + "&channelid=" + channelId + "&mid=" + mid
					 + "&pchannelid=" + pChannelId + "&brand="
					+ URLEncoder.encode(brand) + "&modle="
					+ URLEncoder.encode(model) + "&version=" + URLEncoder.encode(version),
					null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns at once. The worker writes the record to the properties file and then the session to
	 * LocalUserStore, in that order within one task.
	 */
	public void saveUserAsync(final Session session, final LoginRecord record) {
		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				LocalUserStore localUserStore = LocalUserStore.getInstance(context);
				saveUser(record);
				localUserStore.saveSession(session);
			}
		});
	}
	/**
	 * The AvatarHandler is created on the calling thread, so that thread needs a Looper (for
	 * example the main thread), and the image is set there. An empty URL does nothing.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		final Handler handler = new AvatarHandler(this);

		TaskExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				// 线程池会复用线程，已有Looper时不再创建
				if (Looper.myLooper() == null) {
					Looper.prepare();
				}
				Bitmap bitmap = null;
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("url", url);

				// On a cache hit, what is set to 2 and the handler re-reads the cache by URL. A
				// miss, or a cached null, downloads again with what set to 1, puts the bitmap in
				// the bundle and caches the result even if it is null. If the bitmap is still
				// null, no message is sent and the view is left as it was.
				if (cache != null && cache.containsKey(url)) {
					bitmap = cache.get(url);
					msg.what = 2;
				}
				if (bitmap == null) {
					bitmap = downloadBitmap(url);
					msg.what = 1;
					bundle.putParcelable("bitmap", bitmap);
					cache.put(url, bitmap);
				}
				if (bitmap != null) {
					msg.setData(bundle);
					msg.obj = imageView;
					handler.sendMessage(msg);
				}
				// 本线程的Looper没有消息要处理，先退出，loop()立即返回，线程回到线程池
				Looper.myLooper().quit();
				Looper.loop();
			}

		});

	}

	/**
	 * Asks for a verification code for the given mobile number; only the URL-encoded number goes
	 * into the query.
	 */
	public void requestRegisterCode(String uname, AccountApiCallback callback) {
		String mid = null;
		try {
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-GETMOBILECODE-REG&mobile=" + URLEncoder.encode(uname), null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Username and password registration. URLEncoder.encode throws on a null u or p; that
	 * exception is caught and printed, and the callback is not called.
	 */
	public void registerAccount(String u,String p, final AccountApiCallback callback) {
		Logger.d("ApiClient", "register");
		try {

			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}

			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-REG" + "&u="+URLEncoder.encode(u)+"&p="+URLEncoder.encode(p)+ "&gameid="
					+ gameId + "&channelid=" + channelId + "&mid=" + mid
					+ "&pchannelid=" + pChannelId + "&brand="
					+ URLEncoder.encode(brand) + "&modle="
					+ URLEncoder.encode(model) + "&version=" + URLEncoder.encode(version),
					null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The ids are stored before the request is sent, so later calls have them even if this request
	 * fails or is skipped while offline.
	 */
	public void init(final String gameId, final String channelId,
			final String pchannelId, final AccountApiCallback callback) {
		Logger.d("ApiClient", "init");
		this.gameId = gameId;
		this.channelId = channelId;
		this.pChannelId = pchannelId;
		requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-LOADING" + "&gameid=" + gameId
				+ "&channelid=" + channelId + "&pchannelid=" + pchannelId,
				null, callback);
	}
	/**
	 * Blocking counterpart of signIn with the same query. It does network I/O on the caller's
	 * thread (up to two attempts plus pauses), so it must run off the main thread. It returns the
	 * body, or "" on failure, and exceptions from the device lookup propagate.
	 */
	public String sign(final String u,final String p,final AccountApiCallback callback) {
		String mid = null;
		if (NetworkUtil.shouldUseMac(context)) {
			mid = getDeviceInfo("mac");
		} else {
			mid = getDeviceInfo("imei");
		}
		String brand = Build.MANUFACTURER;
		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		return readStream(postRequest("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-SIGN" + "&u="
				+ URLEncoder.encode(u) + "&p=" + URLEncoder.encode(p) + "&gameid=" + gameId
				+ "&mid=" + mid + "&brand=" + URLEncoder.encode(brand)
				+ "&modle=" + URLEncoder.encode(model) + "&version="
				+ URLEncoder.encode(version), null));
	}
	/**
	 * Requests a password-recovery code for a URL-encoded username, sent together with the device
	 * id.
	 */
	public void requestFindPwdCode(String u,AccountApiCallback callback) {
		
		try {
			 String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-FINDPWDCODE"+"&mid="+mid+"&uname="+URLEncoder.encode(u), null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Registers a mobile account with a verification code, the password, the init ids and the
	 * build info; every user-supplied value is URL-encoded.
	 */
	public void registerByMobileCode(String mobile,String password, String code,AccountApiCallback callback) {
		try {

			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-REG-MOBILECODE" + "&mid="
					+ mid + "&code=" + URLEncoder.encode(code)
					+ "&mobile=" + URLEncoder.encode(mobile) + "&p=" + URLEncoder.encode(password) + "&gameid=" + gameId
					+ "&channelid=" + channelId + "&pchannelid=" + pChannelId
					+ "&mid=" + mid + "&brand=" + URLEncoder.encode(brand)
					+ "&modle=" + URLEncoder.encode(model) + "&version="
					+ URLEncoder.encode(version), null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Asynchronous sign-in; its query matches sign's, so both reach the server the same way.
	 */
	public void signIn(String u,String p, AccountApiCallback callback) {
		try {

			
			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-SIGN" + "&u="
					+ URLEncoder.encode(u)
					+ "&p="
					+ URLEncoder.encode(p)
					+ "&gameid="
					+ gameId
					+ "&mid="
					+ mid
					+ "&brand=" + URLEncoder.encode(brand) + "&modle="
					+ URLEncoder.encode(model) + "&version=" + URLEncoder.encode(version),
					null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resets the password using the recovery code, sending the device id, the username, the new
	 * password and the code.
	 */
	public void findPassword(String uname, String p, String code,
			AccountApiCallback callback) {
		try {

			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-FINDPWD" + "&mid="
					+ mid + "&uname=" + URLEncoder.encode(uname)
					+ "&p=" + URLEncoder.encode(p) + "&code=" + URLEncoder.encode(code), null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Requests a code for linking a mobile number to uid; uid is not encoded, and the mobile
	 * number is.
	 */
	public void getMobileCode(String mobile,String uid,AccountApiCallback callback) {
		try {

			String mid = null;
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-GETMOBILECODE" + "&gameid="
					+ gameId + "&channelid=" + channelId + "&pchannelid="
					+ pChannelId + "&uid=" + uid + "&mobile=" + URLEncoder.encode(mobile) + "&mid="
					+ mid, null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Confirms the phone binding by sending uid, the mobile number and the received code.
	 */
	public void bindPhone(String mobile,String uid,String code,AccountApiCallback callback){
		String mid = null;
		try {
			if (NetworkUtil.shouldUseMac(context)) {
				mid = getDeviceInfo("mac");
			} else {
				mid = getDeviceInfo("imei");
			}
			String brand = Build.MANUFACTURER;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			requestAsync("http://api.gamesdk.example:82/wap/api/game.ashx?t=USER-BINDHONE" + "&uid="
					+ uid
					+ "&mobile="
					+ URLEncoder.encode(mobile) + "&code="
					+ URLEncoder.encode(code),null, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * When offline, the callback (if there is one) gets "" at once on the calling thread and no
	 * task is queued. Otherwise the CallbackHandler is built here on the calling thread, and the
	 * request runs as a RequestTask on TaskExecutor.
	 */
	public void requestAsync(final String url, final String xmlString,
			final AccountApiCallback callback) {
		if (!ApiClient.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onResult("");
			}
		} else {
			final CallbackHandler handler = new CallbackHandler(this, callback);

			RequestTask r = new RequestTask(this, url, xmlString, handler);
			TaskExecutor.getInstance().execute(r);
		}
	}
}
