package cn.welmefen.control.util;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.channel.ChannelDispatcher;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Hands channel results to the fusion backend; both are called off the main thread.
 */
public class OrderNotifier {

	/**
	 * Sends the channel's pay result json (its "order_id" names the order) as the order notice.
	 */
	public static void noticeOrder(Activity activity, String sdkVersion, JSONObject json, ChannelConfig config) {
		// Every field of the pay json is forwarded as a string, order_id included.
		HashMap<String, String> params = toParams(json);
		// A json without order_id still sends a notice, with optString's default as the id.
		ResultInfo result = ChannelDispatcher.getInstance(activity).orderNotice(config, json.optString("order_id"), params);
		// The result is only logged; a failed notice never reaches the caller.
		DebugLog.log("notice order " + sdkVersion + " " + result);
	}

	/**
	 * After a verified login, hands the channel's login tokens (DataPlugin.getExtraJson) to the
	 * backend's token refresh, as the YSDK plug-in does with {user_id, data}. A channel without
	 * such data has nothing to report.
	 */
	public static void reportLogin(Activity activity, String sdkVersion, JSONObject extJson, ChannelConfig config) {
		if (extJson == null) {
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// This reads the user id the backend login stored, so call it only after that login is
		// recorded.
		params.put("user_id", CommonBackLoginInfo.getInstance().userId);
		params.put("data", extJson.toString());
		DebugLog.log("report login " + sdkVersion);
		ChannelDispatcher.getInstance(activity).refreshToken(config, params);
	}

	private static HashMap<String, String> toParams(JSONObject json) {
		HashMap<String, String> params = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// opt keeps JSONObject.NULL and nested objects, which String.valueOf turns into "null"
			// and into their JSON text.
			params.put(key, String.valueOf(json.opt(key)));
		}
		return params;
	}
}
