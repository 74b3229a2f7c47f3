/* Stand-in for the Duwan SDK's Order (outside code): members this project calls only. */
package com.duwan.sdk;

public class Order {
    String title;
    String cpOrderId;
    int money;
    String cpInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }
}
