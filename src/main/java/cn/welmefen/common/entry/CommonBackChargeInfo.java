package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay result handed to the game; toString() is its JSON.
 */
public class CommonBackChargeInfo {
	public int statusCode;
	public String desc = "";

	/**
	 * statusCode is always written; a null desc drops the "desc" key from the JSON.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			json.put("desc", desc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
