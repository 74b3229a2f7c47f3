/* Stand-in for the TT game SDK's PayInfo (outside code): members this project calls only. */
package com.wett.cooperation.container.bean;

public class PayInfo {
    private String cpTradeNo;
    private float cpFee;

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setBody(String body) {
    }

    public void setCpFee(float cpFee) {
        this.cpFee = cpFee;
    }

    public void setCpTradeNo(String cpTradeNo) {
        this.cpTradeNo = cpTradeNo;
    }

    /** The game's order number, handed back by the stand-in on the pay result. */
    public String getCpTradeNo() {
        return cpTradeNo;
    }

    public void setServerId(int serverId) {
    }

    public void setServerName(String serverName) {
    }

    public void setExInfo(String exInfo) {
    }

    public void setSubject(String subject) {
    }

    public void setPayMethod(String payMethod) {
    }

    public void setChargeDate(long chargeDate) {
    }

    public void setTs(String ts) {
    }

    /** Read by the pay stand-in only. */
    public float getCpFee() {
        return cpFee;
    }
}
