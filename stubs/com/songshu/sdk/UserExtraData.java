/* Stand-in for the YinHu (songshu) SDK's UserExtraData (outside code): members this project calls only. */
package com.songshu.sdk;

/**
 * Holds the role data passed to YinHuUser.submitExtraData; each setter only stores its value, and
 * no getter reads any of them back.
 */
public class UserExtraData {
    private int dataType;
    private int serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int moneyNum;
    private String roleCTime;
    private String roleGameName;
    private String others;
    private String gameName;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerID(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public void setMroleCTime(String roleCTime) {
        this.roleCTime = roleCTime;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}
