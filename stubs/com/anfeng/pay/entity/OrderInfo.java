/* Stand-in for the AnFeng SDK's OrderInfo (outside code): members this project calls only. */
package com.anfeng.pay.entity;

public class OrderInfo {
    private final String orderId;
    private final String amount;
    private final String productName;
    private final String desc;

    public OrderInfo(String orderId, String amount, String productName, String desc) {
        this.orderId = orderId;
        this.amount = amount;
        this.productName = productName;
        this.desc = desc;
    }

    /** Read by the pay stand-in only. */
    public String getOrderId() {
        return orderId;
    }

    /** Read by the pay stand-in only. */
    public String getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return orderId + "|" + amount + "|" + productName + "|" + desc;
    }
}
