/* Stand-in for the BlueStacks SDK's PayData (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

public class PayData {
    /**
     * Only the order number and money are kept; every other setter drops its value in this stub.
     */
    String cpOrderNo;
    private String orderMoney;

    public void setCp_api_identifier(String value) {
    }

    public void setCallback_url(String value) {
    }

    public void setCp_client_ip(String value) {
    }

    public void setCp_order_no(String value) {
        cpOrderNo = value;
    }

    public void setExtra(String value) {
    }

    public void setFrost_type(String value) {
    }

    public void setGame_name(String value) {
    }

    public void setGoods_name(String value) {
    }

    public void setGoods_nums(String value) {
    }

    public void setGoods_price(String value) {
    }

    public void setOrder_money(String value) {
        orderMoney = value;
    }

    public String getOrder_money() {
        return orderMoney;
    }

    public void setPartner(String value) {
    }

    public void setRole_name(String value) {
    }

    public void setCp_timestamp(String value) {
    }

    public void setCp_signature(String value) {
    }
}
