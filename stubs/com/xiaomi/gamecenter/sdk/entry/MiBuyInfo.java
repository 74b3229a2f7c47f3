/* Stand-in for the Xiaomi game center SDK's MiBuyInfo (outside code): members this project calls only. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /** Read by the pay stand-in only. */
    public String getCpOrderId() {
        return cpOrderId;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }
}
