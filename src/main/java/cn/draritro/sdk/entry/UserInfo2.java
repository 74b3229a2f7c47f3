/*
 * Builds a logged-in user's profile from a JSON response: identity and sign fields, real-name and
 * charge-limit settings, optional age and risk-tip settings, and phone-binding prompts. Getters
 * expose these values once parse has filled them.
 */
package cn.draritro.sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 {

	private int userId;
	private String oldId;
	private String timestamp;
	private String sign;
	private String name;
	private String password;
	private String phone;
	private String email;
	private int realNameStatus;//实名状态
	private String secondaryPhone;
	private String gmUrl;
	private int chargeLimit;
	private int loginRealNameCfg;//游戏是否需要实名,
	private String realNameUrl;//实名url,
	private int chargeLimitViewCfg;//充值警告,是否提示充值限制,

	private int age;
	private int riskMode;
	private int riskShowType;//展示方式
	private int phoneBindCfg;
	private int phoneBindPromptTimes;


	/**
	 * These public token and note fields start null, and parse does not fill them.
	 */
	public String sessionToken=null;
	public String loginToken=null;
	public String gameToken=null;
	public String extraData=null;
	public String remark=null;


	/**
	 * Returns a filled instance, or null when any required key is missing or has the wrong type,
	 * because the JSONException discards the partly built object.
	 */
	public static UserInfo2 parse(String result) {
		UserInfo2 userInfo = new UserInfo2();
		try {
			JSONObject object = new JSONObject(result);

			// Every key from user_id through real_name_url is required, so one absent key makes
			// the whole result null.
			userInfo.userId = object.getInt("user_id");
			userInfo.oldId = object.getString("old_id");
			userInfo.timestamp = object.getString("timestamp");
			userInfo.sign = object.getString("sign");
			userInfo.name = object.getString("name");
			userInfo.password = object.getString("password");
			userInfo.phone = object.getString("phone");
			userInfo.email = object.getString("email");
			userInfo.realNameStatus = object.getInt("real_name_status");
			userInfo.chargeLimit = object.getInt("charge_limit");
			userInfo.loginRealNameCfg = object.getInt("login_real_name_cfg");
			userInfo.chargeLimitViewCfg = object.getInt("charge_limit_view_cfg");
			userInfo.gmUrl = object.getString("gm_url");
			userInfo.realNameUrl = object.getString("real_name_url");
			// age is optional; without it the field stays at 0.
			if(object.has("age")){
				userInfo.age = object.getInt("age");
			}
			// risk_tips_cfg is optional, but once present both mode and showtype must be ints, or
			// the whole parse returns null.
			if(object.has("risk_tips_cfg")){
				JSONObject riskObj = object.getJSONObject("risk_tips_cfg");
				userInfo.riskMode=riskObj.getInt("mode");
				userInfo.riskShowType=riskObj.getInt("showtype");
			}
			// optional: 0 no bind-phone prompt, 1 skippable, 2 forced (names not in the first commit)
			userInfo.phoneBindCfg = object.optInt("phone_bind_cfg");
			// optInt yields 0 when the key is absent or not a number, so a missing prompt count
			// reads as 0 instead of failing the parse.
			userInfo.phoneBindPromptTimes = object.optInt("phone_bind_prompt_times");

		} catch (JSONException e) {
			e.printStackTrace();
			userInfo = null;
		}
		return userInfo;
	}


	public int getRealNameStatus() {
		return realNameStatus;
	}

	public void setRealNameStatus(int realNameStatus) {
		this.realNameStatus = realNameStatus;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getChargeLimit() {
		return chargeLimit;
	}

	public void setChargeLimit(int chargeLimit) {
		this.chargeLimit = chargeLimit;
	}




	/**
	 * parse never reads a secondary phone, so this setter is the only way the field is filled.
	 */
	public void setSecondaryPhone(String secondaryPhone) {
		this.secondaryPhone = secondaryPhone;
	}

	public int getLoginRealNameCfg() {
		return loginRealNameCfg;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setChargeLimitViewCfg(int chargeLimitViewCfg) {
		this.chargeLimitViewCfg = chargeLimitViewCfg;
	}

	public String getEmail() {
		return email;
	}

	public String getSecondaryPhone() {
		return secondaryPhone;
	}

	public int getUserId() {
		return userId;
	}

	public String getOldId() {
		return oldId;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public int getChargeLimitViewCfg() {
		return chargeLimitViewCfg;
	}

	public String getGmUrl() {
		return gmUrl;
	}

	public int getAge() {
		return age;
	}

	public int getRiskMode() {
		return riskMode;
	}

	public int getRiskShowType() {
		return riskShowType;
	}

	public String getRealNameUrl() {
		return realNameUrl;
	}

	public int getPhoneBindCfg() {
		return phoneBindCfg;
	}

	public int getPhoneBindPromptTimes() {
		// Returns 0 when the response carried no phone_bind_prompt_times.
		return phoneBindPromptTimes;
	}
}
