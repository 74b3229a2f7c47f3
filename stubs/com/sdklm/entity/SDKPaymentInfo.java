/* Stand-in for the ShouMeng SDK's SDKPaymentInfo (outside code): members this project calls only. */
package com.sdklm.entity;

public class SDKPaymentInfo {
    private String cpOrderId;
    private int money;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setGameGold(String gameGold) {
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setRate(int rate) {
    }

    public void setPayType(int payType) {
    }

    public void setProductName(String productName) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setExtStr(String extStr) {
    }

    /** Read by the pay stand-in only. */
    public String getCpOrderId() {
        return cpOrderId;
    }

    /** Read by the pay stand-in only. */
    public int getMoney() {
        return money;
    }
}
