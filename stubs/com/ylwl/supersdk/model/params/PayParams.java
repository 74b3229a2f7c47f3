/* Stand-in for the YL super SDK's PayParams (outside code): members this project calls only. */
package com.ylwl.supersdk.model.params;

public class PayParams {
    private String username;
    private int amount;
    private String orderid;
    private String rolename;
    private String productname;
    private String gameserver;
    private String extra;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /** Read by the pay stand-in only. */
    public int getAmount() {
        return amount;
    }

    /** Read by the pay stand-in only. */
    public String getOrderid() {
        return orderid;
    }
}
