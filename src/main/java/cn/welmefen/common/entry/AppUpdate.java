/*
 * Holds one update offer as public fields and turns it back into a JSON string whose keys match
 * the field names; the numeric flags go out as JSON numbers.
 */
package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app update the server offers. update_type 1 is forced, 2 optional; is_update 1 = update.
 */
public class AppUpdate {
	public String last_app_version;
	public String update_url;
	public int is_update;
	public int is_auto_cfg;
	public int update_type;
	public int task_id;
	public String title;
	public String content;

	/**
	 * Reads every value from the argument, not from this, so a.toJson(b) serializes b. A null
	 * string field is dropped from the output, because JSONObject.put removes a key whose value is
	 * null.
	 */
	public String toJson(AppUpdate update) {
		JSONObject json = new JSONObject();
		try {
			json.put("last_app_version", update.last_app_version);
			json.put("update_url", update.update_url);
			json.put("is_update", update.is_update);
			json.put("is_auto_cfg", update.is_auto_cfg);
			json.put("update_type", update.update_type);
			json.put("task_id", update.task_id);
			json.put("title", update.title);
			json.put("content", update.content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
