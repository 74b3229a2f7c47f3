/* Stand-in for the Douyin/Toutiao union SDK's PayRequestData (outside code): members this project calls only. */
package com.ss.union.sdk.pay;

public class PayRequestData {
    private final String orderId;
    private final int amount;

    public PayRequestData(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    /** Read by the pay stand-in only. */
    public String getOrderId() {
        return orderId;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return orderId;
    }
}
