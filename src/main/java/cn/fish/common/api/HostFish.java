/*
 * Holds one flag's backend URLs as mutable static fields, each built as the base from
 * HostKKK.hostUrl("fish", env) followed by a fixed path. The static block fills every field with
 * the online set when the class is first used. A later switch overwrites all of them together.
 * Strings copied out before a switch keep the old base, since each switch assigns new String
 * objects.
 */
package cn.fish.common.api;

import cn.draritro.commonsdk.api.HostKKK;

/**
 * Fusion backend URLs of the Fish flag, which ChannelConfig copies. They are built on the base URL
 * in the system property "fusion.backend.url" (default http://127.0.0.1:8370/), so that the
 * backend stand-in can be pointed at; the three switches pick the demo, test or online path on it
 * and read the property again.
 */
public class HostFish {

	/**
	 * Callback endpoints under notify/, one for each channel.
	 */
	public static String NOTIFI_URL_360;
	public static String NOTIFI_URL_ANFAN;
	public static String NOTIFI_URL_UC;
	public static String NOTIFI_URL_WANDOUJIA;
	public static String NOTIFY_URL_LENOVO;
	public static String NOTIFY_URL_htc;
	public static String NOTIFY_URL_LEWAN;
	public static String NOTIFY_URL_MOMO;
	public static String NOTIFY_URL_samsungyx;
	public static String NOTIFY_URL_samsung;
	public static String NOTIFY_URL_letv;
	public static String NOTIFI_URL_KKK;
	public static String NOTIFI_URL_BAIDU_3K_CPS;

	/**
	 * Endpoints of the SDK's own calls, under sdk/, user/, order/ and role/.
	 */
	public static String BASIC_URL_ORDER;
	public static String BASIC_URL_ORDER_INCOME_WAY;
	public static String BASIC_URL_USER_LOGIN;
	public static String BASIC_URL_ROLD_ADD;
	public static String BASIC_URL_ROLD_LOGIN;
	public static String BASIC_URL_ROLD_LEVEL;
	public static String BASIC_URL_ERRORAPI;
	public static String BASIC_URL_REFRESH_TOKEN;
	public static String BASIC_URL_INIT_SDK;
	public static String BASIC_URL_DOWNTIME;
	public static String BASIC_URL_TX_PAY;
	public static String BASIC_URL_TX_HUNHE_3K_PAY;
	public static String BASIC_URL_YYB_HUNHE_3K_PAY;
	public static String NOTIFI_URL_CHECK_BIND_PHONE;
	public static String NOTIFI_URL_BIND_PHONE;
	public static String NOTIFI_URL_ORDER_STATUS;

	static {
		// Ensures no field is read as null before any switch is called.
		changeFishHostOnline();
	}

	public static void changeFishHostDemo() {
		setHost("demo");
	}

	public static void changeFishHostTest() {
		setHost("test");
	}

	public static void changeFishHostOnline() {
		setHost("online");
	}

	private static void setHost(String env) {
		// Paths are appended with no separator, so the base must end in a slash: a base of "B/"
		// gives "B/notify/360" for NOTIFI_URL_360.
		String host = HostKKK.hostUrl("fish", env);
		// 渠道支付结果通知（由渠道服务器回调）
		NOTIFI_URL_360 = host + "notify/360";
		NOTIFI_URL_ANFAN = host + "notify/anfan";
		NOTIFI_URL_UC = host + "notify/uc";
		NOTIFI_URL_WANDOUJIA = host + "notify/wandoujia";
		NOTIFY_URL_LENOVO = host + "notify/lenovo";
		NOTIFY_URL_htc = host + "notify/htc";
		NOTIFY_URL_LEWAN = host + "notify/lewan";
		NOTIFY_URL_MOMO = host + "notify/momo";
		NOTIFY_URL_samsungyx = host + "notify/samsungyx";
		NOTIFY_URL_samsung = host + "notify/samsung";
		NOTIFY_URL_letv = host + "notify/letv";
		NOTIFI_URL_KKK = host + "notify/kkk";
		NOTIFI_URL_BAIDU_3K_CPS = host + "notify/baidu3kcps";
		// These two fields carry BASIC_ names but point under notify/.
		BASIC_URL_TX_HUNHE_3K_PAY = host + "notify/tx_hunhe_3k";
		BASIC_URL_YYB_HUNHE_3K_PAY = host + "notify/yyb_hunhe_3k";

		// SDK start-up, downtime and error log endpoints.
		BASIC_URL_INIT_SDK = host + "sdk/init";
		BASIC_URL_DOWNTIME = host + "sdk/downtime";
		BASIC_URL_ERRORAPI = host + "sdk/error_log";
		// Login check, token refresh and phone binding endpoints.
		BASIC_URL_USER_LOGIN = host + "user/login_verify";
		BASIC_URL_REFRESH_TOKEN = host + "user/refresh_token";
		NOTIFI_URL_CHECK_BIND_PHONE = host + "user/check_bind_phone";
		NOTIFI_URL_BIND_PHONE = host + "user/bind_phone_url";
		// Order creation, payment-way, notice and status endpoints.
		BASIC_URL_ORDER = host + "order/create";
		BASIC_URL_ORDER_INCOME_WAY = host + "order/income_way";
		BASIC_URL_TX_PAY = host + "order/notice";
		NOTIFI_URL_ORDER_STATUS = host + "order/status";
		// Role creation, login and level report endpoints.
		BASIC_URL_ROLD_ADD = host + "role/add";
		BASIC_URL_ROLD_LOGIN = host + "role/login";
		BASIC_URL_ROLD_LEVEL = host + "role/level";
	}
}
