/*
 * Wraps the optional Toutiao AppLog analytics library, so the SDK can report startup, user id,
 * registration, purchases, custom events and activity resume/pause even when the library isn't
 * bundled. Every public method except isAvailable first calls isAvailable, which probes the
 * library classes by reflection, and returns silently if any is missing. init reads the app name
 * and id from manifest meta-data and configures TeaAgent. The other methods forward directly to
 * the library and write a debug log line.
 */
package cn.draritro.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;

import org.json.JSONObject;

public class AppLogHelper {
	
	/**
	 * 初始化AppLog（头条数据统计）
	 */
	public static void init(Context context) throws PackageManager.NameNotFoundException {

		// 判断是否添加了头条统计库
		if (!isAvailable()) {
			return;
		}

		String app =null;
		int aid = 0;

		// GET_META_DATA is needed for metaData to be filled. If the app's own package can't be
		// found, the NameNotFoundException goes to the caller instead of being caught here.
		ApplicationInfo info2 = context.getPackageManager().getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);

		// Needs both meta-data keys, otherwise initialization is skipped. A missing meta-data
		// bundle skips it too.
		if (info2 == null || info2.metaData == null || !info2.metaData.containsKey("TOU_TIAO_APP_NAME")
				|| !info2.metaData.containsKey("TOU_TIAO_AID")) {
			return;
		}

		app = info2.metaData.getString("TOU_TIAO_APP_NAME");

		// Bundle.getInt yields 0 when the key holds a value that isn't an integer, such as an id
		// written as text in the manifest.
		aid = info2.metaData.getInt("TOU_TIAO_AID");

		// The channel is a fixed string; only the app name and id come from meta-data.
		TeaAgent.init(TeaConfigBuilder.create(context).setAppName(app)// 应用的名称
				.setChannel("3k-toutiao")
				.setAid(aid)
				.createTeaConfig());
		DebugLog.logObject("AppLog.init() toutiaoAppName = "
				+ app + ",toutiaoAid = " + aid);

	}

	public static void setUserUniqueId(String uniqueId) {

		if (!isAvailable()) {
			return;
		}
		TeaAgent.setUserUniqueID(uniqueId);
		DebugLog.logObject("AppLog.setUserUniqueID()");
	}

	public static void setPurchase(String orderId, String productId,
			String productName, int productAmount, String paymentChannel,
			String currency, boolean currencyAmount, int unitPrice) {
		if (!isAvailable()) {
			return;
		}
		EventUtils.setPurchase(orderId,productId,productName,productAmount,paymentChannel,currency,currencyAmount,unitPrice);
		DebugLog.logObject("AppLog.setPurchase(), amount:" + unitPrice);
	}

	public static void onEvent(String event, JSONObject uploadParam) {

		if (!isAvailable()) {
			return;
		}

		AppLogNewUtils.onEventV3(event, uploadParam);

		DebugLog.logObject("AppLogNewUtils.onEventV3(create_gamerole, uploadParam)");

	}

	public static void setRegister(String string, boolean b) {

		if (!isAvailable()) {
			return;
		}
		EventUtils.setRegister(string,b);
		DebugLog.logObject("AppLog.setRegister(" + string + ")");
	}

	/**
	 * All four classes must resolve, and a single ClassNotFoundException makes the result false.
	 * Nothing is cached, so each wrapper call repeats the lookups.
	 */
	public static boolean isAvailable() {
		boolean available = true;
		try {
			Class.forName("com.ss.android.common.applog.TeaAgent");
			Class.forName("com.ss.android.common.applog.TeaConfigBuilder");
			Class.forName("com.ss.android.common.lib.AppLogNewUtils");
			Class.forName("com.ss.android.common.lib.EventUtils");
		} catch (ClassNotFoundException e) {
			available = false;
		}
		return available;
	}


	public static void onResume(Context context) {
		if (!isAvailable()) {
			return;
		}
		TeaAgent.onResume(context);
		DebugLog.logObject("AppLog.onResume()");
	}

	public static void onPause(Context context) {
		if (!isAvailable()) {
			return;
		}
		TeaAgent.onPause(context);
		DebugLog.logObject("AppLog.onPause()");
	}
}
