/* Stand-in for the Fish account SDK's FishPayInfo (outside code): members this project calls only. */
package com.fishyoo.sdk.entry;

public class FishPayInfo {
    private String uid;
    private boolean isOnlyPay;
    private int amount;
    private String callbackInfo;
    private String callbackURL;
    private String serverId;
    private String serverName;
    private String roleId;
    private String timesTamp;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsOnlyPay(boolean isOnlyPay) {
        this.isOnlyPay = isOnlyPay;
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

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setTimesTamp(String timesTamp) {
        this.timesTamp = timesTamp;
    }

    /** Read by the pay stand-in only. */
    public String getCallbackInfo() {
        return callbackInfo;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }
}
