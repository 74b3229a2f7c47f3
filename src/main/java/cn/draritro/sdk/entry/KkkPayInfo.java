/*
 * Collects one payment request's amount, role, server, callback and secret fields, and derives its
 * signature from a subset of them whenever asked.
 */
package cn.draritro.sdk.entry;

import cn.draritro.sdk.util.EncoderUtil;

import java.util.Map;

public class KkkPayInfo {
	private int amount;
	private String callbackInfo;
	private String callbackURL;
	private String clientSecret;
	private Map<String, Object> expand;
	private Boolean isOnlyPay;
	private String producId;
	private int rate;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	private String sin;
	private String timesTamp;
	private String uid;
	/**
	 * userName alone defaults to an empty string; every other reference field starts null.
	 */
	private String userName = "";
	private boolean isWebPay;

	/**
	 * Joins uid, serverId, serverName, roleId, callbackInfo, callbackURL, timesTamp and
	 * clientSecret in that order with no separators, and returns their MD5 through EncoderUtil.
	 * amount, rate, producId, roleName, userName and expand are not covered, and a null field
	 * enters as the text null.
	 */
	private String getRealSign() {
		return EncoderUtil.encodeByMD5(uid + serverId + serverName + roleId
				+ callbackInfo + callbackURL + timesTamp + clientSecret);
	}

	public int getAmount() {
		return amount;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public Map<String, Object> getExpand() {
		return expand;
	}

	/**
	 * isOnlyPay is a boxed Boolean, so this returns null when it was never set.
	 */
	public Boolean getIsOnlyPay() {
		return isOnlyPay;
	}

	public String getProducId() {
		return producId;
	}

	public int getRate() {
		return rate;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	/**
	 * Returns a signature derived from the current fields, not the sin field, so it reflects every
	 * setter called before it. Changing timesTamp after one call gives a different value on the
	 * next call.
	 */
	public String getSin() {
		return getRealSign();
	}

	public String getTimesTamp() {
		return timesTamp;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isWebPay() {
		return isWebPay;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}

	public void setIsOnlyPay(Boolean isOnlyPay) {
		this.isOnlyPay = isOnlyPay;
	}

	public void setProducId(String producId) {
		this.producId = producId;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setTimesTamp(String timesTamp) {
		this.timesTamp = timesTamp;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setWebPay(boolean isWebPay) {
		this.isWebPay = isWebPay;
	}

}
