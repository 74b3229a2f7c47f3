/* Stand-in for the Douyin/Toutiao union SDK's PayRequestData (outside code): members this project calls only. */
package com.ss.union.sdk.pay;

public class PayRequestData {
    private final String orderId;

    public PayRequestData(String orderId, String productName, int amount) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return orderId;
    }
}
