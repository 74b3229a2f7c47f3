/*
 * Parses a JSON string into a holder whose one field, accessToken, comes from the access_token
 * key.
 */
package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 360 login token.
 */
public class TokenInfo {
	private String accessToken;

	public static TokenInfo pareJson(String data) {
		TokenInfo info = new TokenInfo();
		try {
			// If the JSON is valid but has no access_token, optString gives ""; if parsing fails
			// the field stays null.
			info.accessToken = new JSONObject(data).optString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
