/* Stand-in for the 11wan (splus) SDK's RechargeBean (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

public class RechargeBean {
    int serverId;
    String serverName;
    String roleId;
    String roleName;
    String roleLevel;
    String outOrderid;
    String productId;
    String productName;
    float money;
    String pext;

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setOutOrderid(String outOrderid) {
        this.outOrderid = outOrderid;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setPext(String pext) {
        this.pext = pext;
    }
}
