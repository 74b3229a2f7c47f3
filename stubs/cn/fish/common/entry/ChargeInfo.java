/* Stand-in for the Fish fusion SDK's ChargeInfo (outside code, a sister SDK used as a channel): members this project calls only. */
package cn.fish.common.entry;

public class ChargeInfo {
    private int amount;
    private String serverId;
    private String roleId;
    private String roleName;
    private int rate;
    private String productName;
    private String des;
    private String serverName;
    private String callBackInfo;
    private String productId;
    private String callbackURL;
    private String lastMoney;
    private String roleLevel;
    private String sociaty;
    private String vipLevel;
    private int chargeMount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCallbackURL(String callbackURL) {
        this.callbackURL = callbackURL;
    }

    public void setLastMoney(String lastMoney) {
        this.lastMoney = lastMoney;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setSociaty(String sociaty) {
        this.sociaty = sociaty;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setChargeMount(int chargeMount) {
        this.chargeMount = chargeMount;
    }

    /** Read by the pay stand-in only. */
    public String getCallBackInfo() {
        return callBackInfo;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }
}
