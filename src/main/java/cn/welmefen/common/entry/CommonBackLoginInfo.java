/*
 * Keeps one shared, mutable login record whose public fields are filled in as login goes on and
 * read back by any code that needs the current user; toString turns it into JSON. Every string
 * starts as "" and every number and flag as 0 or false, so a record that was never filled still
 * serializes with its keys present, sessionData aside.
 */
package cn.welmefen.common.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The login state, shared by the whole SDK. toString() is the login result handed to the game:
 * JSON of these fields.
 */
public class CommonBackLoginInfo {

	/**
	 * Created eagerly when the class loads; getInstance always returns this same object, so a
	 * change made through one reference is seen through all of them.
	 */
	private static final CommonBackLoginInfo instance = new CommonBackLoginInfo();

	public String userId = "";
	public String userName = "";
	public String timestamp = "";
	public String guid = "";
	public String cp_ext = "";
	public String new_sign = "";
	public String phone = "";
	public String channelToken = "";
	public String bdcps_AppId = "";
	public String bdcps_AppName = "";
	public String bdcps_TagId = "";
	public int statusCode;
	public int is_reg_user;
	public int is_realname;
	public int is_bind_phone;
	public int platformChanleId;
	public boolean isChangeUser;
	public boolean hasCheck;
	public boolean isReward;
	public boolean isLogined;
	private JSONObject sessionData;

	public static CommonBackLoginInfo getInstance() {
		return instance;
	}

	public void setSessionData(JSONObject sessionData) {
		this.sessionData = sessionData;
	}

	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("statusCode", statusCode);
			json.put("userId", userId);
			json.put("userName", userName);
			json.put("timestamp", timestamp);
			json.put("guid", guid);
			json.put("cp_ext", cp_ext);
			json.put("new_sign", new_sign);
			json.put("phone", phone);
			json.put("channelToken", channelToken);
			json.put("bdcps_AppId", bdcps_AppId);
			json.put("bdcps_AppName", bdcps_AppName);
			json.put("bdcps_TagId", bdcps_TagId);
			json.put("is_reg_user", is_reg_user);
			json.put("is_realname", is_realname);
			json.put("is_bind_phone", is_bind_phone);
			json.put("platformChanleId", platformChanleId);
			json.put("isChangeUser", isChangeUser);
			json.put("hasCheck", hasCheck);
			json.put("isReward", isReward);
			// With no session object set, put with a null value removes the key, so the JSON then
			// has no sessionData entry; isLogined is not written at all.
			json.put("sessionData", sessionData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
