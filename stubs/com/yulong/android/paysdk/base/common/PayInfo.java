/* Stand-in for the Coolpad pay SDK's PayInfo (outside code): members this project calls only. */
package com.yulong.android.paysdk.base.common;

public class PayInfo {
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
    }

    public void setQuantity(int quantity) {
    }

    public void setCpOrder(String cpOrder) {
    }
}
