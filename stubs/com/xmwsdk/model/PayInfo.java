/* Stand-in for the Xmwan SDK's PayInfo (outside code): members this project calls only. */
package com.xmwsdk.model;

public class PayInfo {
    private String appOrderId;
    private String amount;

    public void setPurchase_serial(String serial) {
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setApp_subject(String subject) {
    }

    public void setApp_description(String description) {
    }

    public void setApp_ext1(String ext1) {
    }

    public void setApp_order_id(String orderId) {
        this.appOrderId = orderId;
    }

    /** The game's order id, handed back by the stand-in on the pay result. */
    public String getApp_order_id() {
        return appOrderId;
    }

    public void setApp_user_id(String userId) {
    }

    /** Read by the pay stand-in only. */
    public String getAmount() {
        return amount;
    }
}
