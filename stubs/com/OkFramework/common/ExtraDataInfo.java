/* Stand-in for the OkFramework SDK's ExtraDataInfo (outside code): members this project calls only. */
package com.OkFramework.common;

public class ExtraDataInfo {
    public void setScene_Id(String value) {
    }

    public void setProcessId(String value) {
    }

    public void setRoleId(String value) {
    }

    public void setRoleTime(String value) {
    }

    public void setRoleName(String value) {
    }

    public void setLevel(String value) {
    }

    public void setServerId(String value) {
    }

    public void setServerName(String value) {
    }

    public void setBalance(String value) {
    }

    public void setVip(String value) {
    }

    public void setCurrency(String value) {
    }

    public void setPower(String value) {
    }

    public void setUserCode(String value) {
    }
}
