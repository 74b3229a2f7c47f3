package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exit result handed to the game; toString() is its JSON. which = 2: the user chose exit.
 */
public class CommonBackExitInfo {
	public int which;

	/**
	 * A missing or non-numeric "which" gives 0. Unparseable data is logged and also yields which =
	 * 0, so the result is never null.
	 */
	public static CommonBackExitInfo parseJson(String data) {
		CommonBackExitInfo info = new CommonBackExitInfo();
		try {
			info.which = new JSONObject(data).optInt("which");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("which", which);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
