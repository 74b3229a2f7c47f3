/* Stand-in for the OkFramework SDK's PaymentInfo (outside code): members this project calls only. */
package com.OkFramework.common;

public class PaymentInfo {
    private String billNo;

    public void setBillNo(String value) {
        billNo = value;
    }

    /** Read by the pay stand-in only. */
    public String getBillNo() {
        return billNo;
    }

    public void setProductId(String value) {
    }

    public void setExtraInfo(String value) {
    }

    public void setServerName(String value) {
    }

    public void setServerId(String value) {
    }

    public void setRoleName(String value) {
    }

    public void setRoleId(String value) {
    }

    public void setLevel(String value) {
    }

    public void setBalance(String value) {
    }

    public void setCurrency(String value) {
    }

    public void setVip(String value) {
    }

    public void setPartyName(String value) {
    }

    public void setUserCode(String value) {
    }
}
