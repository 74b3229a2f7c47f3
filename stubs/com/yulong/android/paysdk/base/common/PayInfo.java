/* Stand-in for the Coolpad pay SDK's PayInfo (outside code): members this project calls only. */
package com.yulong.android.paysdk.base.common;

public class PayInfo {
    private int price;
    private String cpOrder;

    public void setAppId(String appId) {
    }

    public void setPayKey(String payKey) {
    }

    public void setCpPrivate(String cpPrivate) {
    }

    public void setName(String name) {
    }

    public void setPoint(int point) {
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    /** Read by the pay stand-in only. */
    public String getCpOrder() {
        return cpOrder;
    }

    /** Read by the pay stand-in only. */
    public int getPrice() {
        return price;
    }
}
