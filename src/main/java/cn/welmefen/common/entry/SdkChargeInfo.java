/*
 * Carries one pay request from the game through order creation to the channel's pay call, as
 * private fields behind getters and setters. The game fills the amount, product and role fields;
 * later steps add orderId, orderSign, callBackInfo and channel values such as payChannelId and
 * vivoSign. No setter checks or converts its input, and every reference field except callBackInfo
 * starts null.
 */
package cn.welmefen.common.entry;

import java.util.Map;

/**
 * The game's pay request. Amount is in fen; callBackInfo starts empty (the pay call copies the
 * game's value into callBackInfoCP and the order step fills callBackInfo).
 */
public class SdkChargeInfo {
	/**
	 * In fen; PayUtil hands the YXF pay view amount / 100, so 600 fen is sent as "6".
	 */
	private int amount;
	/**
	 * rate and chargeMount are separate ints; nothing in this class derives either from amount.
	 */
	private int rate;
	private int chargeMount;
	private String productName;
	private String productId;
	private String productIdCp;
	private String orderId;
	private String orderSign;
	/**
	 * Starts as "" rather than null, so getCallBackInfo returns a non-null string unless
	 * setCallBackInfo(null) is called.
	 */
	private String callBackInfo = "";
	/**
	 * Kept apart from callBackInfo, so the game's value and the order step's value are both held.
	 */
	private String callBackInfoCP;
	private String callbackURL;
	private String des;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverId;
	private String serverName;
	private String lastMoney;
	private String vipLevel;
	private String sociaty;
	private String uid;
	private String payChannelId;
	private String vivoSign;
	private String msg;
	private boolean state;
	private boolean onlyNeedPay;
	/**
	 * Stored and returned as the same Map reference, so changes made through getExpand show up in
	 * this request too.
	 */
	private Map<String, Object> expand;

	public int getAmount() {
		return amount;
	}

	/**
	 * Takes any int, zero and negative included; no range is enforced here.
	 */
	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getChargeMount() {
		return chargeMount;
	}

	public void setChargeMount(int chargeMount) {
		this.chargeMount = chargeMount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductIdCp() {
		return productIdCp;
	}

	public void setProductIdCp(String productIdCp) {
		this.productIdCp = productIdCp;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSign() {
		return orderSign;
	}

	public void setOrderSign(String orderSign) {
		this.orderSign = orderSign;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public String getCallBackInfoCP() {
		return callBackInfoCP;
	}

	public void setCallBackInfoCP(String callBackInfoCP) {
		this.callBackInfoCP = callBackInfoCP;
	}

	public String getCallbackURL() {
		return callbackURL;
	}

	public void setCallbackURL(String callbackURL) {
		this.callbackURL = callbackURL;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getLastMoney() {
		return lastMoney;
	}

	public void setLastMoney(String lastMoney) {
		this.lastMoney = lastMoney;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPayChannelId() {
		return payChannelId;
	}

	public void setPayChannelId(String payChannelId) {
		this.payChannelId = payChannelId;
	}

	public String getVivoSign() {
		return vivoSign;
	}

	public void setVivoSign(String vivoSign) {
		this.vivoSign = vivoSign;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public boolean isOnlyNeedPay() {
		return onlyNeedPay;
	}

	public void setOnlyNeedPay(boolean onlyNeedPay) {
		this.onlyNeedPay = onlyNeedPay;
	}

	public Map<String, Object> getExpand() {
		return expand;
	}

	public void setExpand(Map<String, Object> expand) {
		this.expand = expand;
	}

	/**
	 * Leaves out orderSign, lastMoney, vipLevel, sociaty, vivoSign and msg; expand is printed
	 * through the Map's own toString.
	 */
	@Override
	public String toString() {
		return "SdkChargeInfo [amount=" + amount + ", rate=" + rate + ", chargeMount=" + chargeMount
				+ ", productName=" + productName + ", productId=" + productId + ", productIdCp="
				+ productIdCp + ", orderId=" + orderId + ", callBackInfo=" + callBackInfo
				+ ", callBackInfoCP=" + callBackInfoCP + ", callbackURL=" + callbackURL + ", des=" + des
				+ ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
				+ ", serverId=" + serverId + ", serverName=" + serverName + ", uid=" + uid
				+ ", payChannelId=" + payChannelId + ", state=" + state + ", onlyNeedPay=" + onlyNeedPay
				+ ", expand=" + expand + "]";
	}
}
