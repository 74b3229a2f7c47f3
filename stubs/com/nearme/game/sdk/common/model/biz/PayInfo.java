/* Stand-in for the Oppo (nearme) game SDK's PayInfo (outside code): members this project calls only. */
package com.nearme.game.sdk.common.model.biz;

public class PayInfo {
    private final String order;
    private final String attach;
    private final int amount;
    private String productDesc;
    private String productName;
    private String callbackUrl;

    public PayInfo(String order, String attach, int amount) {
        this.order = order;
        this.attach = attach;
        this.amount = amount;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    /** Read by the pay stand-in only. */
    public String getOrder() {
        return order;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }
}
