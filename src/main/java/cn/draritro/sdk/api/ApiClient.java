/*
 * Builds and sends this SDK's HTTP requests for init, login, registration, real-name checks,
 * payment and statistics logs, and loads images for views. Most request methods fill a JSONObject,
 * add device and game fields through addCommonParams, and encrypt it with AES. The key comes from
 * the current Unix time, and that time string goes into the query map next to the ciphertext. A
 * build*Url method turns the map into a URL, which requestGet or requestPost sends. They run
 * either on the caller's thread or on a ThreadManager worker through sendRequestAsync, which hands
 * the text back via a Handler. One shared instance holds the Context. The static fromId and
 * gameId, set by initSdk, go into every request built with addCommonParams.
 */
package cn.draritro.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.download.ThreadManager;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.entry.UserInfo2;
import cn.draritro.sdk.storage.SessionDao;
import cn.draritro.sdk.util.AesCbcCipher;
import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.DeviceInfo;
import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.PackageUtil;
import cn.draritro.sdk.util.PrefUtil;
import cn.draritro.sdk.util.SdCardStorage;
import cn.draritro.sdk.util.StatLogUtil;
import cn.draritro.sdk.util.StringUtil;
import cn.draritro.sdk.util.UserInfoFile;
import cn.welmefen.common.util.ToolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
	/**
	 * Lazily created by getInstance and shared by all callers afterwards.
	 */
	private static ApiClient instance;
	protected Context context;
	/**
	 * Stays true until the server acknowledges a float view log (type 1 in handleStatusCallback).
	 * It is passed to StatLogUtil.buildLogString, so the first log built differs from later ones.
	 */
	private boolean firstRun = true;
	/**
	 * Maps an image URL to its downloaded bitmap for loadImagePair. Worker threads fill it, and
	 * the Handler reads it when a message carries only the key.
	 */
	Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
	/**
	 * Set by initSdk; addCommonParams reads these statics into every request, so initSdk must run
	 * before other requests carry the right ids.
	 */
	protected static String fromId;
	protected static String gameId;

	protected ApiClient(Context context) {
		this.context = context;
	}

	
		/**
		 * Unwraps the drawable's bitmap. The cast requires a BitmapDrawable, so any other drawable
		 * type throws ClassCastException.
		 */
		private Bitmap toBitmap(Drawable d) {
	      
	        BitmapDrawable bd = (BitmapDrawable) d;
	        Bitmap mm = bd.getBitmap();
	       
	        return mm;
	    }
	
	/**
	 * The first caller's Context is kept; Contexts passed on later calls are ignored once the
	 * instance exists.
	 */
	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context);
		}
		return instance;
	}

	/**
	 * Adds params to baseUrl as a query string: the first entry gets "?" and the rest get "&", in
	 * HashMap iteration order rather than insertion order. A null or empty value becomes an empty
	 * string, so {a=1, b=null} gives base + "?a=1&b=" in some order. A null map returns the base
	 * unchanged. The builder is only created inside the loop, so callers pass either null or a map
	 * with at least one entry.
	 */
	private String appendParams(HashMap<String, String> params, String baseUrl) {
		if (params != null) {
			StringBuffer sb = null;
			for (String key : params.keySet()) {
				String tmpValue = params.get(key);
				String value = TextUtils.isEmpty(tmpValue) ? "" : tmpValue;
				if (sb == null) {
					sb = new StringBuffer();
					sb.append("?");
				} else {
					sb.append("&");
				}
				sb.append(key);
				sb.append("=");
				sb.append(value);
			}
			baseUrl += sb.toString();
		}
		return baseUrl;
	}

	/**
	 * Builds an HTTP/1.1 client with a UTF-8 content charset and a thread-safe connection manager.
	 * It registers http on port 80 and https on port 443, the latter with a KeyStoreSocketFactory
	 * over an empty, freshly loaded key store. If any step throws, it falls back to a plain
	 * DefaultHttpClient with the same params. Protocol settings already written into params before
	 * the failure still apply to that fallback.
	 */
	private static HttpClient createHttpClient(HttpParams params) {
		HttpClient client;
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new KeyStoreSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			schReg.register(new Scheme("https", sf, 443));

			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
					params, schReg);

			client = new DefaultHttpClient(conMgr, params);
		} catch (Exception e) {
			client = new DefaultHttpClient(params);
		}
		return client;
	}

	public void loginByPassword(String mobile, String passwd, ApiCallback2 cb) {
		requestLoginCallback(0, /* ptype */mobile, /* account */
				passwd, /* password */
				"", /* mobile */
				"", /* code */
				"", "", cb);
	}

	/**
	 * Picks the base from the "net_host_type" preference, which reads 0 when unset and uses the
	 * default branch for any value but 1. It then appends the query map.
	 */
	protected String buildHostUrl(HashMap<String, String> params) {
		String baseUrl = "";
		int type = PrefUtil.getIntOrZero(context, "net_host_type");
		switch (type) {
		case 1: {
			baseUrl = "";
			break;
		}
		default:
			baseUrl = "";
			break;
		}
		return appendParams(params, baseUrl);
	}

	/**
	 * Same preference lookup as buildHostUrl. The login, register, init, real-name, charge-check
	 * and profile requests use this variant.
	 */
	protected String buildHostUrl2(HashMap<String, String> params) {
		String baseUrl = "";
		int type = PrefUtil.getIntOrZero(context, "net_host_type");
		switch (type) {
		case 1: {
			baseUrl = "";
			break;
		}
		default:
			baseUrl = "";
			break;
		}
		return appendParams(params, baseUrl);
	}

	/**
	 * Asks the server whether a charge of chargeMoney is allowed for userId. The answer arrives on
	 * callback from sendRequestAsync, which is "" when there is no network or no response.
	 */
	public void requestChargeCheck(int chargeMoney, int userId, ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			// The time is in whole seconds. Its MD5, doubled and passed through sampleChars,
			// becomes the AES key, and the same time string is put into the query map below.
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("user_id", userId);
			json.put("charge_money", chargeMoney);
			addCommonParams(json);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "charge_check");
			params.put("",
					AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("charge_check url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Queries an order by payment channel and external order id. Unlike the other requests here,
	 * it also puts the timestamp inside the encrypted JSON and uses buildHostUrl.
	 */
	public void requestOrderStatus(String payChannelId, String outOrderId,
			ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("pay_channel_id", payChannelId);
			json.put("out_order_id", outOrderId);
			json.put("timestamp", time);
			addCommonParams(json);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "pay");
			params.put("", "get_order_status_by_out_order_id");
			params.put("",
					AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl(params);
			DebugLog.logObject("charge_check url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the URL of the web payment page for payInfo. It is "" when building the JSON throws.
	 */
	public String buildH5PayUrl(KkkPayInfo payInfo) {
		String url;
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			// Chooses who is paying. A pay-only request uses the role id and name. Otherwise a
			// logged-in session supplies its oldId and userName. Without a session it falls back
			// to the role again.
			if (payInfo.getIsOnlyPay()) {
				json.put("uid", payInfo.getRoleId());
				json.put("user_name", payInfo.getRoleName());
			} else if (KkkService.mSession != null) {
				json.put("uid", KkkService.mSession.oldId);
				json.put("user_name", KkkService.mSession.userName);
			} else {
				json.put("uid", payInfo.getRoleId());
				json.put("user_name", payInfo.getRoleName());
			}
			Map<String, Object> expand = payInfo.getExpand();
			// Expand fields are copied only when the map has entries; a key missing from a
			// non-empty map yields a null value in the JSON.
			if (expand != null && expand.size() > 0) {
				json.put("pay_channel_id", expand.get("pay_channel_id"));
				json.put("rh_game_id", expand.get("rh_game_id"));
				json.put("game_name", expand.get("game_name"));
				json.put("channel", expand.get("channel"));
				json.put("out_order_id", expand.get("out_order_id"));
			}
			// amount is sent in cents
			json.put("", payInfo.getAmount() * 100);
			json.put("server_id", payInfo.getServerId());
			json.put("server_name", payInfo.getServerName());
			json.put("role_id", payInfo.getRoleId());
			json.put("callback_info", payInfo.getCallbackInfo());
			json.put("notify_url", payInfo.getCallbackURL());
			json.put("app_package", DeviceInfo.getPackageName(context));
			json.put("app_name", DeviceInfo.getAppName(context));
			json.put("sdk", "");
			addCommonParams(json);
			DebugLog.logObject("h5 pay params: " + json.toString());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			url = buildHostUrl(params);
			DebugLog.logObject("h5 pay url: " + url);
		} catch (JSONException e) {
			e.printStackTrace();
			url = "";
		}
		return url;
	}

	/**
	 * Blocking login in password mode (0). It returns the raw response text, "" when nothing came
	 * back, or null if the JSON could not be built. Call it off the UI thread.
	 */
	public String loginByPasswordSync(String account, String password) {
		return requestLogin(0, /* ptype */account, /* account */
				password, /* password */
				"", /* mobile */
				"", "", "");
	}

	/**
	 * Passes the account and password through requestRegister in mode 0, without real-name fields.
	 */
	public void loginByPasswordAsync(String mobile, String passwd,
			ApiCallback2 cb) {
		requestRegister(0, /* ptype */mobile, /* account */
				passwd, /* password */
				"", /* mobile */
				"", /* code */
				"", "", false, "", "", cb);
	}

	/**
	 * Same as loginByPasswordAsync, but also sends the real name and ID number.
	 */
	public void loginByPasswordWithRealNameAsync(String mobile, String passwd,
			String realName, String idCard, ApiCallback2 cb) {
		requestRegister(0, /* ptype */mobile, /* account */
				passwd, /* password */
				"", /* mobile */
				"", /* code */
				"", "", true, realName, idCard, cb);
	}

	/**
	 * Code login (mode 1) through requestLoginCallback: the account and password are left empty,
	 * and the mobile, code, code sign and timeout are sent.
	 */
	public void loginByPhoneCodeAsync(String mobile, String code, String sign,
			String timeout, ApiCallback2 cb) {
		requestLoginCallback(1, /* ptype */"", /* account */
				"", /* password */
				mobile, /* mobile */
				code, /* code */
				sign, timeout, cb);
	}

	/**
	 * Mode 1 with the same code fields, but sent to requestRegister without real-name data.
	 */
	public void loginByPhoneCodeLegacyAsync(String mobile, String code,
			String sign, String timeout, ApiCallback2 cb) {
		requestRegister(1, /* ptype */"", /* account */
				"", /* password */
				mobile, /* mobile */
				code, /* code */
				sign, timeout, false, "", "", cb);
	}

	/**
	 * Mode 1 through requestRegister, adding the real name and ID number.
	 */
	public void loginByPhoneCodeWithRealNameAsync(String mobile, String code,
			String sign, String timeout, String realName, String idCard,
			ApiCallback2 callback) {
		requestRegister(1, /* ptype */"", /* account */
				"", /* password */
				mobile, /* mobile */
				code, /* code */
				sign, timeout, true, realName, idCard, callback);
	}

	/**
	 * Writes the session off the calling thread: first the two external files, then the SessionDao
	 * store.
	 */
	public void saveSessionAsync(final int loginType, final Session session) {
		ThreadManager.getInstance().execute(new Runnable() {
			public void run() {
				SessionDao sessionDao = SessionDao.getInstance(context);
				saveSessionToFiles(loginType, session);
				sessionDao.saveSession(session);
			}
		});
	}

	/**
	 * Turns a login response into a Session. It makes that session current right away, then saves
	 * it in the background. A null response changes nothing.
	 */
	public void handleLoginResult(String mobile, int loginType, String response) {
		if (response != null) {
			UserInfo2 userInfo = UserInfo2.parse(response);
			Session session = new Session();
			session.mobile = userInfo.getPhone();
			session.sessionId = userInfo.getUserId();
			session.sign = userInfo.getSign();
			session.timestamp = userInfo.getTimestamp();
			session.oldId = userInfo.getOldId();
			session.userName = userInfo.getName();
			session.password = userInfo.getPassword();
			session.chargeLimit = userInfo.getChargeLimit();
			session.realNameStatus = userInfo.getRealNameStatus();
			session.loginRealNameCfg = userInfo.getLoginRealNameCfg();
			session.chargeLimitViewCfg = userInfo.getChargeLimitViewCfg();
			session.phoneBindCfg = userInfo.getPhoneBindCfg();
			session.phoneBindPromptTimes = userInfo.getPhoneBindPromptTimes();
			session.gmUrl = userInfo.getGmUrl();
			session.realNameUrl = userInfo.getRealNameUrl();
			session.age = userInfo.getAge();
			// Login type 6 marks the session for auto login. The other types leave autoLogin at
			// the Session default.
			if (loginType == 6) {
				session.autoLogin = 1;
			}
			// a login with the same mobile number is stored as type 2
			int saveType = !TextUtils.isEmpty(mobile)
					&& mobile.equals(session.mobile) ? 2 : loginType;
			// Set before the background save starts, so code reading KkkService.mSession sees the
			// new session even while the files are still being written.
			KkkService.mSession = session;
			saveSessionAsync(saveType, session);
		}
	}

	/**
	 * Runs only when external storage is mounted. It writes the same session to a properties file
	 * under a folder named after the app package, and to a second shared file.
	 */
	private void saveSessionToFiles(int loginType, Session session) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final String path = Environment.getExternalStorageDirectory() + File.separator + context.getPackageName() + File.separator + "kkk_user_info.properties";
			UserInfoFile file = UserInfoFile.open(path);
			file.saveSession(loginType, session, context);
			UserInfoFile file2 = UserInfoFile
					.open(Environment.getExternalStorageDirectory()
							+ "/Android/data/3kwan/USER.DAT");
			file2.saveSession(loginType, session, context);
		}
	}

	/**
	 * True when an active network is connected or still connecting. False when there is no active
	 * network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * Returns the network's extra info (the APN name on mobile data) when it is present. Otherwise
	 * it returns the type name, such as "WIFI". It returns null only when there is no active
	 * network, and createClient reads that as offline.
	 */
	public static String getNetworkType(Context context) {
		String netType = null;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			netType = info.getExtraInfo();
			if (netType == null || netType.length() <= 0) {
				netType = info.getTypeName();
			}
		}
		return netType;
	}

	/**
	 * Returns one device field, caching it in encrypted preferences. For "device", a value already
	 * on the SD card wins over the preference. On a cache miss the value is computed by key and
	 * then stored. A key not listed below stores and returns null.
	 */
	private String getDeviceValue(String key) {
		String value = null;
		if (key.equals("device")) {
			value = SdCardStorage.readUtmaData(context);
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}

		value = PrefUtil.getEncryptedString(context, key);
		if (TextUtils.isEmpty(value)) {
			if (key.equals("imei")) {
				value = DeviceInfo.getDeviceId2(context);
			} else if (key.equals("mac")) {
				value = DeviceInfo.getMacAddress3(context);
			} else if (key.equals("device")) {
				// A newly computed device hash is also written to the SD card, so the SD card copy
				// is found first on later calls.
				value = DeviceInfo.getDeviceHash(context);
				SdCardStorage.saveUtmaData(context, value);
			} else if (key.equals("screen")) {
				value = DeviceInfo.getScreenResolution(context);
			} else if (key.equals("model")) {
				value = DeviceInfo.getModel();
				if (value != null && value.length() > 20) {
					value = value.substring(0, 19);
				}
			}
			PrefUtil.putEncryptedString(context, key, value);
		}
		return value;
	}

	/**
	 * Returns null when getNetworkType finds no active network. Callers treat a null client as "no
	 * request possible".
	 */
	private static HttpClient createClient(Context context) {
		HttpClient client = null;
		String tmp = getNetworkType(context);
		if (tmp == null) {
			client = null;
		} else if (isProxyNetwork(context)) {
			HttpParams params = new BasicHttpParams();

			// Proxy networks get 15-second connect and read timeouts, a 100 KB socket buffer,
			// redirects, and a default proxy on port 80. Other networks use 10-second timeouts.
			HttpConnectionParams.setConnectionTimeout(params, 15000);
			HttpConnectionParams.setSoTimeout(params, 15000);
			HttpConnectionParams.setSocketBufferSize(params, 102400);
			HttpClientParams.setRedirecting(params, true);
			HttpHost proxy = new HttpHost("",
					80);
			params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

			client = createHttpClient(params);
		} else {
			HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, 10000);
			HttpConnectionParams.setSoTimeout(params, 10000);
			client = createHttpClient(params);
		}
		return client;
	}
	
	/**
	 * Adds versionCode and versionName for the charge widget package. Both default to "1" and
	 * "1.0" when the package is not installed or its version name is empty. PackageUtil's array
	 * holds the name at index 0 and the code at index 1.
	 */
	private void putVersionParams(HashMap<String, String> params) {
		// 获取已安装的悬浮充值包的版本号信息
		if (!ToolUtil
				.installed(context, "cn.kkk5.charge.widget")) {
			params.put("versionCode", "1");
			params.put("versionName", "1.0");
		} else {
			String[] tmp = PackageUtil.getVersionInfo(context,
					"cn.kkk5.charge.widget");
			if (tmp == null || TextUtils.isEmpty(tmp[0])) {
				params.put("versionCode", "1");
				params.put("versionName", "1.0");
			} else {
				params.put("versionName", tmp[0]);
				params.put("versionCode", tmp[1]);
			}
		}
	}

	/**
	 * True only when the network's extra info matches one of the listed names, ignoring case. A
	 * network with no extra info never counts as a proxy network.
	 */
	private static boolean isProxyNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String tmp = info.getExtraInfo();
		if (tmp != null) {
			return "".equalsIgnoreCase(tmp)
					|| "".equalsIgnoreCase(tmp)
					|| "uniwap".equalsIgnoreCase(tmp);
		}
		return false;
	}

	/**
	 * Blocking GET that returns the body stream of the first 200 response. It returns null when
	 * offline, when no client can be built, or when both attempts fail.
	 */
	protected InputStream requestGet(String url) {
		InputStream inputStream = null;
		if (!ApiClient.isNetworkAvailable(context)) {
			DebugLog.logObject("");
			return inputStream;
		}
		HttpClient client = createClient(context);
		if (client == null) {
			return inputStream;
		}
		HttpGet getMethod = new HttpGet(url);
		getMethod.setHeader("content-type", "application/json");
		// At most two attempts. A success breaks out before the sleep. A non-200 status or an
		// exception waits 2 seconds, so a full failure costs two requests plus about 4 seconds of
		// sleep.
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(getMethod);
				int status = response.getStatusLine().getStatusCode();
				DebugLog.logObject("status == " + status);
				if (status == 200) {
					HttpEntity entity = response.getEntity();
					inputStream = entity.getContent();
					break;
				}
			} catch (ClientProtocolException e) {
				DebugLog.logObject(e.getMessage());
			} catch (IOException | IllegalStateException e1) {
				DebugLog.logObject(e1.getMessage());
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {

			}
		}
		return inputStream;
	}

	/**
	 * Blocking POST with the same two-attempt, 2-second retry rule as requestGet. A null content
	 * sends no body; the async requests here pass null. The body bytes use the platform default
	 * charset.
	 */
	protected InputStream requestPost(String url, String content) {
		InputStream inputStream = null;
		if (!ApiClient.isNetworkAvailable(context)) {
			DebugLog.logObject("");
			return inputStream;
		}
		HttpClient client = createClient(context);
		if (client == null) {
			return inputStream;
		}
		HttpPost postMethod = new HttpPost(url);
		postMethod.setHeader("content-type", "text/html");
		if (content != null) {
			try {
				ByteArrayEntity entity = new ByteArrayEntity(content.getBytes());
				postMethod.setEntity(entity);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(postMethod);
				int status = response.getStatusLine().getStatusCode();
				DebugLog.logObject("status == " + status);
				if (status == 200) {
					HttpEntity entity = response.getEntity();
					inputStream = entity.getContent();
					break;
				}
			} catch (ClientProtocolException e) {
				DebugLog.logObject(e.getMessage());
			} catch (IOException | IllegalStateException e1) {
				DebugLog.logObject(e1.getMessage());
			}
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
		}
		return inputStream;
	}

	/**
	 * Empty or null URLs are ignored, leaving the view as it was.
	 */
	public void loadImage(String url, ImageView image_view) {
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.display(context, url, image_view);
		}
	}

	/**
	 * Downloads an image with the same two-attempt rule as requestGet, but without a pause between
	 * attempts. If no client can be built, or every attempt fails, it returns a drawable resource
	 * looked up by name in the app's package instead.
	 */
	public Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		
		try {
			HttpClient client = createClient(context);
			if (client == null) {
				
				return toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("", "drawable", context.getPackageName())));
			}
			HttpGet getMethod = new HttpGet(url);
			for (int i = 0; i < 2; i++) {
				try {
					HttpResponse response = client.execute(getMethod);
					int status = response.getStatusLine().getStatusCode();
					DebugLog.logObject("status == " + status);
					if (status == 200) {
						HttpEntity entity = response.getEntity();
						InputStream inputStream = entity.getContent();
						BitmapFactory.Options options = new BitmapFactory.Options();
						// RGB_565 uses 2 bytes per pixel. inSampleSize 2 halves each side, so a
						// 400x300 image decodes to 200x150, a quarter of the pixels.
						options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
						options.inSampleSize = 2;
						bitmap = BitmapFactory.decodeStream(inputStream, null,
								options);
						inputStream.close();
						return bitmap;
					}
				} catch (ClientProtocolException e) {
					DebugLog.logObject(e.getMessage());
				} catch (IOException e1) {
					DebugLog.logObject(e1.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			bitmap = toBitmap(context.getResources().getDrawable(context.getResources().getIdentifier("", "drawable", context.getPackageName())));
		}
		return bitmap;
	}

	/**
	 * Handles the reply to a statistics upload. Only a "code" of "0" clears the matching stored
	 * counters: type 1 float view, 2 register steps, 3 menu. Any other code, an empty line or
	 * malformed JSON keeps them, so they go out again on the next send.
	 */
	private void handleStatusCallback(int type, String line) {
		if (!TextUtils.isEmpty(line)) {
			try {
				DebugLog.logObjectWithTag(line, "sendLog");
				JSONObject obj = new JSONObject(line);
				String code = obj.getString("code");
				if ("0".equals(code)) {
					if (type == 1) {
						StatLogUtil.clearLogCounters(context);
						firstRun = false;
					} else if (type == 2) {
						StatLogUtil.clearLog2Counters(context);
					} else if (type == 3) {
						StatLogUtil.clearMenuLogs(context);
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Submits a real-name check for user_id. source is sent as "pos".
	 */
	public void requestRealNameAdd(int source, int user_id, String real_name,
			String id_number, ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("user_id", user_id);
			json.put("real_name", real_name);
			json.put("id_number", id_number);
			json.put("pos", source);
			addCommonParams(json);
			DebugLog.logObject("add real name params: " + json.toString());

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "real_name");
			params.put("",
					AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("add real name url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocking upload of float view statistics, so call it off the UI thread. Nothing is sent when
	 * StatLogUtil builds an empty string. Without a session the user_id is 0.
	 */
	public void sendFloatViewLog() {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("user_id", (KkkService.mSession != null) ? KkkService.mSession.sessionId
					: 0);
			DebugLog.logObjectWithTag("send float view log request", "sendLog");
			String statistics = StatLogUtil.buildLogString(firstRun, context);
			if (!TextUtils.isEmpty(statistics)) {
				json.put("statistics", statistics);
				addCommonParams(json);
				DebugLog.logObjectWithTag("send float view log params: "
						+ json.toString(), "sendLog");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("", "log");
				params.put("", "");
				params.put("",
						AesCbcCipher.encryptToHex(json.toString(), json_key));
				params.put("", time);
				String url = buildUrl(params);
				DebugLog.logObjectWithTag("send float view log url: " + url,
						"sendLog");
				InputStream in = requestGet(url);
				String result = readStream(in);
				handleStatusCallback(1, result);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Blocking upload of the register and login step statistics, always with user_id 0. It
	 * includes the init config flags when init has already returned.
	 */
	public void sendRegisterLog() {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			DebugLog.logObjectWithTag(
					"send login register log request", "sendLog");
			json.put("user_id", 0);
			String statistics = StatLogUtil.buildLog2String(context);
			if (!TextUtils.isEmpty(statistics)) {
				json.put("statistics", statistics);
				if (KkkService.initResult != null) {
					json.put("phone_login_cfg", KkkService.initResult.getPhoneLoginCfg());
					json.put("reg_auto_passwd_cfg",
							KkkService.initResult.getRegAutoPasswdCfg());
					json.put("reg_ui_cfg", KkkService.initResult.getRegUiCfg());
				}
				addCommonParams(json);
				DebugLog.logObjectWithTag(
						"send login register log params: " + json.toString(),
						"sendLog");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("", "log");
				params.put("", "reg_step_log");
				params.put("",
						AesCbcCipher.encryptToHex(json.toString(), json_key));
				params.put("", time);
				String url = buildUrl(params);
				DebugLog.logObjectWithTag("send login register log url: "
						+ url, "sendLog");
				InputStream in = requestGet(url);
				String result = readStream(in);
				handleStatusCallback(2, result);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Blocking upload of the menu log. The statistics are placed before the empty check, but an
	 * empty log still sends nothing.
	 */
	public void sendMenuLog() {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("user_id", (KkkService.mSession != null) ? KkkService.mSession.sessionId
					: 0);
			DebugLog.logObjectWithTag("send menu log request", "sendLog");
			String statistics = StatLogUtil.getMenuLog(context);
			json.put("statistics", statistics);
			if (!TextUtils.isEmpty(statistics)) {
				addCommonParams(json);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("", "log");
				params.put("", "menu_log");
				params.put("",
						AesCbcCipher.encryptToHex(json.toString(), json_key));
				params.put("", time);
				String url = buildUrl(params);
				DebugLog.logObjectWithTag("send menu log url: " + url,
						"sendLog");
				InputStream in = requestGet(url);
				String result = readStream(in);
				handleStatusCallback(3, result);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sends a notice event in the background and discards the reply, because no callback is
	 * passed.
	 */
	public void sendNoticeLog(int type, String notice_id, int user_id) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			DebugLog.logObjectWithTag("send notice log request", "sendLog");
			json.put("user_id", user_id);
			json.put("notice_id", notice_id);
			json.put("type", type);
			addCommonParams(json);
			DebugLog.logObjectWithTag(
					"send notice log params: " + json.toString(), "sendLog");
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "log");
			params.put("", "notice_log");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildUrl(params);
			DebugLog.logObjectWithTag("send notice log url: " + url, "sendLog");
			sendRequestAsync(url, null, null);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * The second parameter carries the account in mode 0. Any mode other than 0 sends the mobile
	 * and code fields instead. The POST goes out with an empty body, since everything travels in
	 * the URL.
	 */
	public String requestLogin(int login_type, String ptype, String password,
			String mobile, String mobile_code, String code_sign,
			String code_timeout) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("mode", login_type);
			if (login_type == 0) {
				json.put("account", ptype);
				json.put("password", password);
			} else {
				json.put("account", mobile);
				json.put("code", mobile_code);
				json.put("code_sign", code_sign);
				json.put("code_timeout", code_timeout);
			}
			if (KkkService.initResult != null) {
				json.put("phone_login_cfg", KkkService.initResult.getPhoneLoginCfg());
				json.put("reg_auto_passwd_cfg",
						KkkService.initResult.getRegAutoPasswdCfg());
				json.put("reg_ui_cfg", KkkService.initResult.getRegUiCfg());
			}
			addCommonParams(json);
			// Copied by reparsing the JSON text, so removing the password from the copy only hides
			// it in the debug log. The encrypted JSON still contains it.
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("password");
			DebugLog.logObject("login params: " + logged.toString());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "login");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("login url: " + url);
			InputStream in = requestPost(url, null);
			result = readStream(in);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	/**
	 * Same request as requestLogin, but sent through sendRequestAsync. The result reaches the
	 * callback on the calling thread's Looper instead of being returned.
	 */
	public void requestLoginCallback(int login_type, String ptype,
			String password, String mobile, String mobile_code,
			String code_sign, String code_timeout, ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("mode", login_type);
			if (login_type == 0) {
				json.put("account", ptype);
				json.put("password", password);
			} else {
				json.put("account", mobile);
				json.put("code", mobile_code);
				json.put("code_sign", code_sign);
				json.put("code_timeout", code_timeout);
			}
			if (KkkService.initResult != null) {
				json.put("phone_login_cfg", KkkService.initResult.getPhoneLoginCfg());
				json.put("reg_auto_passwd_cfg",
						KkkService.initResult.getRegAutoPasswdCfg());
				json.put("reg_ui_cfg", KkkService.initResult.getRegUiCfg());
			}
			addCommonParams(json);
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("password");
			DebugLog.logObject("login params: " + logged.toString());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "login");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("login url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Builds the register request: mode 0 sends the account and password, any other mode sends the
	 * mobile and code. The real name and ID number are added only when withRealName is true.
	 */
	public void requestRegister(int login_type, String account,
			String password, String mobile, String mobile_code,
			String code_sign, String code_timeout, boolean withRealName,
			String realName, String idNumber, ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("mode", login_type);
			if (login_type == 0) {
				json.put("account", account);
				json.put("password", password);
			} else {
				json.put("account", mobile);
				json.put("code", mobile_code);
				json.put("code_sign", code_sign);
				DebugLog.logObject("code_timeout before:" + code_timeout);
				json.put("code_timeout", code_timeout);
				DebugLog.logObject("code_timeout after:"
						+ json.getString("code_timeout"));
			}
			if (withRealName) {
				json.put("real_name", realName);
				json.put("id_number", idNumber);
			}
			if (KkkService.initResult != null) {
				json.put("phone_login_cfg", KkkService.initResult.getPhoneLoginCfg());
				json.put("reg_auto_passwd_cfg",
						KkkService.initResult.getRegAutoPasswdCfg());
				json.put("reg_ui_cfg", KkkService.initResult.getRegUiCfg());
			}
			addCommonParams(json);
			JSONObject logged = new JSONObject(json.toString());
			logged.remove("password");
			DebugLog.logObject("register params: " + logged.toString());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "register");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("register url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Asks the server to send a verification code to mobile. source is sent as "pos".
	 */
	public void requestSendCode(int source, String mobile, ApiCallback2 callback) {
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			json.put("phone", mobile);
			json.put("pos", source);
			addCommonParams(json);
			DebugLog.logObject("send code params: " + json.toString());
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "send_code");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("send code url: " + url);
			sendRequestAsync(url, null, callback);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Unlike buildHostUrl and buildHostUrl2, this does not consult the host type preference. The
	 * log uploads use this one.
	 */
	protected String buildUrl(HashMap<String, String> params) {
		String baseUrl = "";
		baseUrl = "";
		return appendParams(params, baseUrl);
	}

	/**
	 * Adds ids, device and system fields to json in place. Device fields come from getDeviceValue,
	 * so the first call may compute and store them. If any put throws, the fields added before it
	 * stay in the object.
	 */
	public void addCommonParams(JSONObject json) {
		try {
			json.put("from_id", fromId);
			json.put("game_id", gameId);
			json.put("imei", getDeviceValue("imei"));
			json.put("mac", getDeviceValue("mac"));
			json.put("device", getDeviceValue("device"));
			json.put("screen", getDeviceValue("screen"));
			json.put("model", getDeviceValue("model"));
			json.put("platform", "2");
			json.put("system", DeviceInfo.getOsVersion());
			json.put("system_language", Locale.getDefault().getLanguage());
			json.put("net", DeviceInfo.getNetworkType(context));
			json.put("operator", DeviceInfo.getOperatorType(context));
			json.put("location", DeviceInfo.getLocation(context));
			json.put("game_version", DeviceInfo.getAppVersion(context));
			json.put("version", "4.4.5");
			json.put("simulator",
					PackageUtil.isEmulator(context) ? 1 : 0);
			json.put("isroot", ToolUtil.isRootedDevice() ? 1 : 0);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * POSTs url with params as the body on a worker thread and reports the text to callback. An
	 * empty or failed response is reported as "". When offline, the callback gets "" right away on
	 * the calling thread. Callback may be null.
	 */
	public void sendRequestAsync(final String url, final String params,
			final ApiCallback2 callback) {
		if (!ApiClient.isNetworkAvailable(context)) {
			if (callback != null) {
				callback.onResult("");
			}
		} else {
			// A Handler built without a Looper binds to the calling thread's Looper. The caller
			// must therefore run on a thread that has one, usually the main thread, and the
			// callback runs there.
			final Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					if (callback != null) {
						callback.onResult((String) msg.obj);
					}
				};
			};
			ThreadManager.getInstance().execute(new Runnable() {
				public void run() {
					String responseLine = "";
					InputStream in = requestPost(url, params);
					String line = readStream(in);
					if (TextUtils.isEmpty(line)) {
						responseLine = "";
					} else {
						responseLine = line;
					}
					DebugLog.logObject("response result:" + responseLine);
					Message msg = new Message();
					msg.obj = responseLine;
					handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Reads the whole stream as text with the default charset and joins the lines without their
	 * line breaks. It returns "" for a null stream or a read error, and closes both the reader and
	 * the stream in every case.
	 */
	protected String readStream(InputStream in) {
		if (in == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		try {
			while (true) {
				String line = reader.readLine();
				if (line != null) {
					sb.append(line);
				} else {
					break;
				}
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Passes the cached flag to ImageLoader along with the key. Empty or null keys are ignored.
	 */
	public void loadImageCached(String key, ImageView image_view, boolean cached) {
		if (!TextUtils.isEmpty(key)) {
			ImageLoader.display(context, key, image_view, cached);
		}
	}

	/**
	 * Loads a normal and a pressed image on two workers. Once both have arrived, it sets a state
	 * drawable on imageView that switches between them. Both keys must be non-empty, or nothing
	 * happens.
	 */
	public void loadImagePair(final String normalKey, final String pressedKey,
			final ImageView imageView) {
		if (!TextUtils.isEmpty(normalKey) && !TextUtils.isEmpty(pressedKey)) {
			// Runs on the calling thread's Looper and keeps the latest bitmap of each kind.
			// Messages 1 and 3 carry the bitmap itself; 2 and 4 carry only the key, resolved from
			// bitmapCache. The drawable is built only when both bitmaps are set, whichever message
			// arrives second.
			final Handler handler = new Handler() {
				Bitmap normalBitmap, pressedBitmap;

				public void handleMessage(android.os.Message msg) {
					if (msg.what == 1) {
						normalBitmap = msg.getData().getParcelable(
								"defaultBitmap");
					} else if (msg.what == 2) {
						String key = msg.getData().getString("defaultUrl");
						if (bitmapCache.containsKey(key)) {
							normalBitmap = bitmapCache.get(key);
						}
					} else if (msg.what == 3) {
						pressedBitmap = msg.getData()
								.getParcelable("clickBitmap");
					} else if (msg.what == 4) {
						String key = msg.getData().getString("clickUrl");
						if (bitmapCache.containsKey(key)) {
							pressedBitmap = bitmapCache.get(key);
						}
					}
					if (normalBitmap != null && pressedBitmap != null) {
						ImageView iv = (ImageView) msg.obj;
						Drawable drawable = PackageUtil
								.createStateDrawable(context, normalBitmap,
										pressedBitmap);
						iv.setImageDrawable(drawable);
					}
				};
			};
			ThreadManager.getInstance().execute(new Runnable() {
				public void run() {
					Bitmap bitmap = null;
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("defaultUrl", normalKey);
					if (bitmapCache != null
							&& bitmapCache.containsKey(normalKey)) {
						bitmap = bitmapCache.get(normalKey);
						message.what = 2;
					}
					// On a cache miss, the downloaded bitmap is stored under its key and sent in
					// the bundle as message 1. A cache hit sends message 2 with just the key.
					if (bitmap == null) {
						bitmap = downloadBitmap(normalKey);
						message.what = 1;
						bundle.putParcelable("defaultBitmap", bitmap);
						bitmapCache.put(normalKey, bitmap);
					}
					if (null != bitmap) {
						message.setData(bundle);
						message.obj = imageView;
						handler.sendMessage(message);
					}
				}
			});
			ThreadManager.getInstance().execute(new Runnable() {
				public void run() {
					Bitmap bitmap = null;
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("clickUrl", pressedKey);
					if (bitmapCache != null
							&& bitmapCache.containsKey(pressedKey)) {
						bitmap = bitmapCache.get(pressedKey);
						message.what = 4;
					}
					// Same cache and download steps as the normal image, using messages 4 and 3
					// for the pressed image.
					if (bitmap == null) {
						bitmap = downloadBitmap(pressedKey);
						message.what = 3;
						bundle.putParcelable("clickBitmap", bitmap);
						bitmapCache.put(pressedKey, bitmap);
					}
					if (bitmap != null) {
						message.setData(bundle);
						message.obj = imageView;
						handler.sendMessage(message);
					}
				}
			});
		}
	}

	/**
	 * Fetches the downtime notice with a GET in the background. The Handler is bound to the main
	 * Looper, so the callback runs on the main thread whatever thread calls this. It receives ""
	 * when nothing came back.
	 */
	public void fetchDownTimeNotice(final ApiCallback2 callback) {
		final Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				String responseLine = (String) msg.obj;
				if (callback != null) {
					callback.onResult(responseLine);
				}
			};
		};
		ThreadManager.getInstance().execute(new Runnable() {
			public void run() {
				String responseLine = "";
				DebugLog.logObject("down time notice url:https://cdn.example/sdk/maintenance.json");
				InputStream in = requestGet("");
				String line = readStream(in);
				if (TextUtils.isEmpty(line)) {
					responseLine = "";
				} else {
					responseLine = line;
				}
				DebugLog.logObject("down time notice response result:"
						+ responseLine);
				Message msg = new Message();
				msg.obj = responseLine;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Stores the ids first, because addCommonParams reads them to build this request and every
	 * later one. The version params are added after encryption, so they are plain query entries
	 * beside the ciphertext.
	 */
	public void initSdk(String fId, String gId, ApiCallback2 cb) {
		fromId = fId;
		gameId = gId;
		JSONObject json = new JSONObject();
		String time = "" + System.currentTimeMillis() / 1000;
		String sign = EncoderUtil.encodeByMD5(time);
		String json_key = StringUtil.sampleChars(sign + sign);
		addCommonParams(json);
		DebugLog.logObject("init params: " + json.toString());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("", "init");
		params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
		params.put("", time);
		putVersionParams(params);
		String url = buildHostUrl2(params);
		DebugLog.logObject("init url: " + url);
		sendRequestAsync(url, null, cb);
	}

	/**
	 * Fetches update times in the background and reports on the main thread whether the forum and
	 * package entries are newer than the last ones seen. The times are stored in preferences under
	 * keys prefixed with "userName_" when logged in, so each user is tracked apart.
	 */
	public void checkRedDot(final Context context,
			final RedDotCallback callback) {
		final Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				String responseLine = (String) msg.obj;
				if (callback != null) {
					// An empty response reports (false, false) and leaves the stored times
					// unchanged.
					if (TextUtils.isEmpty(responseLine)) {
						callback.onRedDotResult(false, false);
					} else {
						boolean isUpdateBbs = false;
						boolean isUpdatePkg = false;
						try {
							JSONObject json = new JSONObject(responseLine);
							JSONObject game = json.getJSONObject(gameId);
							String sessionName = "";
							if (KkkService.mSession != null) {
								sessionName += KkkService.mSession.userName
										+ "_";
							}

							long bbsTime = game.getLong("tweet");
							long pkgTime = game.getLong("package");
							long last_bbs_time = PrefUtil.getLong2(context,
									sessionName + "tweet_time");
							long last_pkgTime = PrefUtil.getLong2(context,
									sessionName + "package_time");
							// For example, a stored tweet_time of 100 and a server value of 120
							// report true and store 120. The next check with 120 reports false. On
							// a JSON error, flags already set before it keep their values.
							if (bbsTime > last_bbs_time) {
								isUpdateBbs = true;
								PrefUtil.putLong(context, sessionName
										+ "tweet_time", bbsTime);
							} else {
								isUpdateBbs = false;
							}
							if (pkgTime > last_pkgTime) {
								isUpdatePkg = true;
								PrefUtil.putLong(context, sessionName
										+ "package_time", pkgTime);
							} else {
								isUpdatePkg = false;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						callback.onRedDotResult(isUpdateBbs, isUpdatePkg);
					}
				}
			};
		};
		ThreadManager.getInstance().execute(new Runnable() {
			public void run() {
				String responseLine = "";
				String url =  "";
				DebugLog.logObject(url);
				InputStream in = requestGet(url);
				String line = readStream(in);
				if (TextUtils.isEmpty(line)) {
					responseLine = "";
				} else {
					responseLine = line;
				}
				DebugLog.logObject("red dot update response result:"
						+ responseLine);
				Message msg = new Message();
				msg.obj = responseLine;
				handler.sendMessage(msg);
			}
		});
	}
	/**
	 * Decrypts a server reply whose "data" object holds a ciphertext and an init vector field. The
	 * key is derived like the request keys: the MD5 of the vector, doubled, then passed through
	 * sampleChars. Missing fields throw JSONException to the caller.
	 */
	public String decryptResponse(String responseData) throws JSONException {
		JSONObject json = new JSONObject(responseData);
		JSONObject data = json.getJSONObject("data");
		String result = data.getString("");
		String initVector = data.getString("");
		String initVectorMD5 = EncoderUtil.encodeByMD5(initVector);
		StringBuilder sb = new StringBuilder();
		sb.append(initVectorMD5).append(initVectorMD5);
		String key = StringUtil.sampleChars(sb.toString());
		String decipherText = AesCbcCipher.decryptFromHex(result, key);
		DebugLog.logObject("decrypt result: " + decipherText);
		return decipherText;

	}


	/** The job list's URL; not in the first commit, so blank like the other bases. */
	public String buildJobRequest() {
		return buildUrl(null);
	}

	/** The province/city list's URL; not in the first commit, so blank like the other bases. */
	public String buildZoneRequest() {
		return buildUrl(null);
	}

	/** A GET's response text, null when nothing came back. Blocks: call it off the UI thread. */
	public String requestData(String url) {
		// readStream turns a null stream into "", and this maps "" to null.
		String line = readStream(requestGet(url));
		return TextUtils.isEmpty(line) ? null : line;
	}

	/**
	 * Saves the user's profile (gender "0"/"1", birthday "yyyy-MM-dd"); answers {code,msg}, null
	 * when nothing came back. Blocks: call it off the UI thread.
	 */
	public String saveUserInfo(String province, String city, String birthday,
			String gender, String job) {
		String result = null;
		try {
			JSONObject json = new JSONObject();
			String time = "" + System.currentTimeMillis() / 1000;
			String sign = EncoderUtil.encodeByMD5(time);
			String json_key = StringUtil.sampleChars(sign + sign);
			// Without a session, the profile is sent with user_id 0.
			json.put("user_id", (KkkService.mSession != null) ? KkkService.mSession.sessionId : 0);
			json.put("province", province);
			json.put("city", city);
			json.put("birthday", birthday);
			json.put("gender", gender);
			json.put("job", job);
			addCommonParams(json);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("", "user");
			params.put("", "");
			params.put("", AesCbcCipher.encryptToHex(json.toString(), json_key));
			params.put("", time);
			String url = buildHostUrl2(params);
			DebugLog.logObject("save user info url: " + url);
			// Sent as a POST with no body, since the encrypted data travels in the URL.
			String line = readStream(requestPost(url, null));
			result = TextUtils.isEmpty(line) ? null : line;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
}
