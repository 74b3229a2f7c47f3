/*
 * Assembles signed request parameter maps and interprets the string replies a ChargeProcessor
 * returns for them. The builder methods fill a HashMap and add a sign field, which is
 * HashUtil.hash applied to chosen values followed by a key. Each checker passes such a map to one
 * ChargeProcessor method and turns the returned text into a boolean, a string array or the raw
 * string, mostly by parsing it as JSON. No state is kept between calls.
 */
package cn.welmefen.common.util;

import android.text.TextUtils;

import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.plugin.ChargeProcessor;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequests {

	/**
	 * Parses the encodeParams reply as JSON and returns true only when its integer field statu
	 * equals 1. An empty or null reply, a missing statu, or malformed JSON gives false; for
	 * example {"statu":2} gives false.
	 */
	public static boolean checkSvipState(HashMap<String, String> requestParams, ChargeProcessor loadManager) {
		// Every path that reaches the return assigns this again, so the starting value never
		// decides the result.
		boolean result = true;
		try {
			String rst = loadManager.encodeParams(requestParams);
			DebugLog.log("initQuXuanFunc postSvipState = " + rst);
			if (!TextUtils.isEmpty(rst)) {
				JSONObject jsonObject = new JSONObject(rst);
				int statu = jsonObject.getInt("statu");
				if (statu == 1) {
					result = true;
				} else {
					result = false;
				}
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * With states equal to "success" the array has 8 entries: states, show_status, msg,
	 * gift_status, wechat_name, then plat_id, ditch_name and plat_user_name from the request map.
	 * Otherwise it has 6 entries, with "0" at index 1 and the three map values at indices 3 to 5.
	 * Callers must therefore check index 0 before reading past index 5. An empty reply or any
	 * JSONException returns null.
	 */
	public static String[] parseWeChatStatus(HashMap<String, String> requestParams, ChargeProcessor loadManager) {

		String[] resultCodes = null;
		// This call is made outside the try, so only the JSON parsing below is covered by the
		// catch.
		String uri = loadManager.buildUrl(requestParams);
		try {
			if (!TextUtils.isEmpty(uri)) {
				DebugLog.log("initQuXuanFunc getWeChatState = " + uri);
				JSONObject jsonObject = new JSONObject(uri);
				// getString throws when a key is absent. A reply without states, or a success
				// reply lacking any of the five fields, ends in the catch and returns null.
				if (jsonObject.getString("states").equals("success")) {

					resultCodes = new String[] {
							jsonObject.getString("states"),
							jsonObject.getString("show_status"),
							jsonObject.getString("msg"),
							jsonObject.getString("gift_status"),
							jsonObject.getString("wechat_name"),
							requestParams.get("plat_id"), requestParams.get("ditch_name"), requestParams.get("plat_user_name") };

				} else {
					String states = jsonObject.getString("states");
					String msg = jsonObject.getString("msg");
					resultCodes = new String[] { states, "0", msg, requestParams.get("plat_id"), requestParams.get("ditch_name"),
							requestParams.get("plat_user_name") };

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCodes;
	}

	/**
	 * This compares the raw buildBody text with no JSON parsing. Only the exact, case-sensitive
	 * string "success" gives true.
	 */
	public static boolean isSuccess(HashMap<String, String> requestParams, ChargeProcessor loadManager) {
		boolean result = false;
		String state = loadManager.buildBody(requestParams);
		if (!TextUtils.isEmpty(state)) {
			if (state.equals("success")) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns true only when the buildQuery JSON has code "1000" and data.invite_status "1".
	 * getString returns a numeric value in text form, so a numeric 1000 or 1 also matches. If code
	 * is 1000 but there is no data object, getJSONObject throws and the result stays false.
	 */
	public static boolean checkInviteState(HashMap<String, String> requestParams, ChargeProcessor loadManager) {
		boolean result = false;
		String state = loadManager.buildQuery(requestParams);
		try {
			if (!TextUtils.isEmpty(state)) {
				DebugLog.log("initQuXuanFunc getInviteState = " + state);
				JSONObject jsonObject = new JSONObject(state);
				if (jsonObject.has("code") && jsonObject.getString("code").equals("1000")) {
					JSONObject dataJson = jsonObject.getJSONObject("data");
					if (dataJson.has("invite_status") && dataJson.getString("invite_status").equals("1")) {
						result = true;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the buildHeader result as it is, so null or empty passes straight through to the
	 * caller.
	 */
	public static String postForRaw(HashMap<String, String> requestParams, ChargeProcessor loadManager) {
		String result = loadManager.buildHeader(requestParams);
		return result;
	}

	/**
	 * The signed text lists key=value pairs in alphabetical key order, each value URL-encoded,
	 * with sdk_plat_user_name left empty and the key appended with no separator. The int
	 * system_type is sent as page, while the system_type field is fixed to "android".
	 * URLEncoder.encode throws NullPointerException on null, so no id, name or role value may be
	 * null.
	 */
	public static HashMap<String, String> buildRoleParams(SdkExtendData extendData, String plat_user_name, String app_id, String plat_id,
			String ditch_id, String key, int system_type) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("plat_user_name", plat_user_name);
		requestParams.put("server_id", extendData.getServceId());
		requestParams.put("server_name", extendData.getServceName());
		requestParams.put("role_name", extendData.getRoleName());
		requestParams.put("unique_id", extendData.getRoleId());
		requestParams.put("role_level", extendData.getRoleLevel());
		requestParams.put("plat_id", plat_id);
		requestParams.put("ditch_id", ditch_id);

		requestParams.put("system_type", "android");
		requestParams.put("sdk_plat_user_name", "");
		requestParams.put("page", String.valueOf(system_type));
		// This string must name the same fields and values as the map above, in this order.
		// Changing one side without the other changes the hash. For example, ditch_id 7 and page 1
		// begin it as "ditch_id=7&page=1&plat_id=...".
		requestParams.put(
				"sign",
				HashUtil.hash(new StringBuilder().append("ditch_id=").append(URLEncoder.encode(ditch_id)).append("&page=")
						.append(URLEncoder.encode(String.valueOf(system_type))).append("&plat_id=").append(URLEncoder.encode(plat_id))
						.append("&plat_user_name=").append(URLEncoder.encode(plat_user_name)).append("&role_level=")
						.append(URLEncoder.encode(extendData.getRoleLevel())).append("&role_name=")
						.append(URLEncoder.encode(extendData.getRoleName())).append("&sdk_plat_user_name=").append("&server_id=")
						.append(URLEncoder.encode(extendData.getServceId())).append("&server_name=")
						.append(URLEncoder.encode(extendData.getServceName())).append("&system_type=")
						.append(URLEncoder.encode("android")).append("&unique_id=").append(URLEncoder.encode(extendData.getRoleId()))
						.append(key).toString()));
		return requestParams;
	}

	/**
	 * Builds a map with only plat_id, ditch_id and sign. For ditch_id 7 and plat_id 3 the hashed
	 * text is "ditch_id=7&plat_id=3" followed directly by key.
	 */
	public static HashMap<String, String> buildBaseParams(String plat_id, String ditch_id, String key) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("plat_id", plat_id);
		requestParams.put("ditch_id", ditch_id);
		requestParams.put(
				"sign",
				HashUtil.hash(new StringBuilder().append("ditch_id=").append(URLEncoder.encode(ditch_id)).append("&plat_id=")
						.append(URLEncoder.encode(plat_id)).append(key).toString()));
		return requestParams;

	}

	/**
	 * The sign here joins raw values with no names, separators or URL encoding, and the order of
	 * the values depends on system_type.
	 */
	public static HashMap<String, String> buildGameParams(SdkExtendData extendData, String app_id, String key, String plat_id,
			String ditch_name, String plat_user_name, int system_type) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("game_id", app_id);
		requestParams.put("plat_id", plat_id);
		requestParams.put("server_id", extendData.getServceId());
		requestParams.put("ditch_name", ditch_name);
		requestParams.put("role_id", extendData.getRoleId());
		requestParams.put("plat_user_name", plat_user_name);
		// When system_type is 1, plat_user_name comes before ditch_name. For any other value it
		// moves to the end, after role_id. Both orders end with key.
		if (system_type == 1) {
			requestParams.put(
					"sign",
					HashUtil.hash(new StringBuilder().append(app_id).append(plat_id).append(extendData.getServceId())
							.append(plat_user_name).append(ditch_name).append(extendData.getRoleId()).append(key).toString()));

		} else {
			requestParams.put(
					"sign",
					HashUtil.hash(new StringBuilder().append(app_id).append(plat_id).append(extendData.getServceId())
							.append(ditch_name).append(extendData.getRoleId()).append(plat_user_name).append(key).toString()));
		}

		return requestParams;
	}

	/**
	 * This map uses different field names from the other builders: gameid, platform, user_number
	 * and u_name. Only app_id, plat_id, server id, role id and plat_user_name go into the hashed
	 * text; u_name, ditch_id and c_money are not part of it.
	 */
	public static HashMap<String, String> buildPayParams(SdkExtendData extendData, String app_id, String plat_id, String ditch_id,
			String plat_user_name, String c_money, String key) {
		HashMap<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("gameid", app_id);
		requestParams.put("platform", plat_id);
		requestParams.put("server_id", extendData.getServceId());
		requestParams.put("user_number", plat_user_name);
		requestParams.put("role_id", extendData.getRoleId());
		requestParams.put("u_name", extendData.getRoleName());
		requestParams.put("ditch_id", ditch_id);
		requestParams.put("c_money", c_money);
		requestParams.put(
				"sign",
				HashUtil.hash(new StringBuilder().append(app_id).append(plat_id).append(extendData.getServceId())
						.append(extendData.getRoleId()).append(plat_user_name).append(key).toString()));

		return requestParams;
	}

}
