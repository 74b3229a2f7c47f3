/*
 * Holds the role details the game reports as plain strings behind getters and setters, so levels,
 * money, power and times must be parsed by any caller that needs them as numbers. Every field is
 * null until set, and nothing here checks or trims a value. friendlist is the one structured
 * member, a list of RoleFriend entries, and toString prints every field.
 */
package cn.welmefen.common.entry;

import java.util.List;

/**
 * Role data the game reports (enter game, create role, level up). The "Servce" spelling is the
 * real name of the server fields. roleCTime is the role's creation time in unix seconds.
 */
public class SdkExtendData {
	private String servceId;
	private String servceName;
	private String roleId;
	private String roleName;
	/**
	 * roleLevel, vipLevel and userMoney are strings, so compared as text "10" sorts before "9";
	 * parse them before comparing.
	 */
	private String roleLevel;
	private String vipLevel;
	private String userMoney;
	/**
	 * Seconds, not milliseconds: when filling it from System.currentTimeMillis(), divide by 1000
	 * first.
	 */
	private String roleCTime;
	private String roleLevelMTime;
	private String gender;
	private String professionid;
	private String profession;
	private String power;
	private String partyid;
	private String partyname;
	private String partyroleid;
	private String partyrolename;
	/**
	 * Held by reference with no copy; setFriendlist(null) leaves it null, and toString then prints
	 * friendlist=null.
	 */
	private List<RoleFriend> friendlist;

	public String getServceId() {
		return servceId;
	}

	public void setServceId(String servceId) {
		this.servceId = servceId;
	}

	public String getServceName() {
		return servceName;
	}

	public void setServceName(String servceName) {
		this.servceName = servceName;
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

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getRoleCTime() {
		return roleCTime;
	}

	public void setRoleCTime(String roleCTime) {
		this.roleCTime = roleCTime;
	}

	public String getRoleLevelMTime() {
		return roleLevelMTime;
	}

	public void setRoleLevelMTime(String roleLevelMTime) {
		this.roleLevelMTime = roleLevelMTime;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getProfessionid() {
		return professionid;
	}

	public void setProfessionid(String professionid) {
		this.professionid = professionid;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPartyid() {
		return partyid;
	}

	public void setPartyid(String partyid) {
		this.partyid = partyid;
	}

	public String getPartyname() {
		return partyname;
	}

	public void setPartyname(String partyname) {
		this.partyname = partyname;
	}

	public String getPartyroleid() {
		return partyroleid;
	}

	public void setPartyroleid(String partyroleid) {
		this.partyroleid = partyroleid;
	}

	public String getPartyrolename() {
		return partyrolename;
	}

	public void setPartyrolename(String partyrolename) {
		this.partyrolename = partyrolename;
	}

	public List<RoleFriend> getFriendlist() {
		return friendlist;
	}

	public void setFriendlist(List<RoleFriend> friendlist) {
		this.friendlist = friendlist;
	}

	@Override
	public String toString() {
		// RoleFriend has no toString of its own, so each friend appears as Object's default class
		// name and hash code, not its fields.
		return "SdkExtendData [servceId=" + servceId + ", servceName=" + servceName + ", roleId="
				+ roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel + ", vipLevel="
				+ vipLevel + ", userMoney=" + userMoney + ", roleCTime=" + roleCTime
				+ ", roleLevelMTime=" + roleLevelMTime + ", gender=" + gender + ", professionid="
				+ professionid + ", profession=" + profession + ", power=" + power + ", partyid="
				+ partyid + ", partyname=" + partyname + ", partyroleid=" + partyroleid
				+ ", partyrolename=" + partyrolename + ", friendlist=" + friendlist + "]";
	}
}
