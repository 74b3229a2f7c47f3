/* Stand-in for the Zhuoyou pay SDK's PayParams (outside code): members this project calls only. */
package com.zhuoyou.pay.sdk.entity;

public class PayParams {
    private int amount;
    private String propsName;
    private String orderId;
    private String extraParam;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setPropsName(String propsName) {
        this.propsName = propsName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /** Read by the pay stand-in only. */
    public String getOrderId() {
        return orderId;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }
}
