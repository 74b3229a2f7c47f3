/* Stand-in for the OkFramework SDK's PaymentInfo (outside code): members this project calls only. */
package com.OkFramework.common;

public class PaymentInfo {
    public void setBillNo(String value) {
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
