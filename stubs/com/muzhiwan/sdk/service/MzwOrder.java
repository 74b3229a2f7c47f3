/* Stand-in for the Muzhiwan SDK's MzwOrder (outside code): members this project calls only. */
package com.muzhiwan.sdk.service;

/**
 * Order holder whose money is an int amount; toString leaves out the product description.
 */
public class MzwOrder {
    private int money;
    private String productname;
    private String productdesc;
    private String extern;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getExtern() {
        return extern;
    }

    public void setExtern(String extern) {
        this.extern = extern;
    }

    @Override
    public String toString() {
        return "MzwOrder[money=" + money + ", productname=" + productname + ", extern=" + extern + "]";
    }
}
