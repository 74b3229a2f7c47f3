/* Stand-in for the Baidu CPS promotion SDK's OrderInfo (outside code): members this project calls only. */
package com.baidu.fy.cps;

public class OrderInfo {
    private String orderSerial;
    private String iapId;
    private int paymentType;
    private int amount;
    private int virtualAmount;

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public void setIapId(String iapId) {
        this.iapId = iapId;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setVirtualAmount(int virtualAmount) {
        this.virtualAmount = virtualAmount;
    }
}
