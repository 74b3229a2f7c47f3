/* Stand-in for the Shiyue SDK's SjyxPaymentInfo (outside code): members this project calls only. */
package com.shiyue.game.pay;

public class SjyxPaymentInfo {
    private String extraInfo;
    private String amount;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setServerId(String serverId) {
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /** Read by the pay stand-in only. */
    public String getExtraInfo() {
        return extraInfo;
    }

    /** Read by the pay stand-in only. */
    public String getAmount() {
        return amount;
    }

    public void setSubject(String subject) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }

    public void setProductId(String productId) {
    }

    public void setRoleid(String roleId) {
    }

    public void setAccountId(String accountId) {
    }

    @Override
    public String toString() {
        return "paid " + extraInfo;
    }
}
