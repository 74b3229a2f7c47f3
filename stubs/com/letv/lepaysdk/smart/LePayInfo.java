/* Stand-in for the Letv pay SDK's LePayInfo (outside code): members this project calls only. */
package com.letv.lepaysdk.smart;

/**
 * Plain holder for a pay order: each setter stores its string as given, unchecked for null, empty
 * or format; only the order number and price can be read back.
 */
public class LePayInfo {
    private String letv_user_access_token;
    private String letv_user_id;
    private String notify_url;
    private String cooperator_order_no;
    private String price;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String pay_expire;
    private String currency;
    private String product_urls;
    private String extro_info;

    public void setLetv_user_access_token(String letv_user_access_token) {
        this.letv_user_access_token = letv_user_access_token;
    }

    public void setLetv_user_id(String letv_user_id) {
        this.letv_user_id = letv_user_id;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setCooperator_order_no(String cooperator_order_no) {
        this.cooperator_order_no = cooperator_order_no;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setPay_expire(String pay_expire) {
        this.pay_expire = pay_expire;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProduct_urls(String product_urls) {
        this.product_urls = product_urls;
    }

    public void setExtro_info(String extro_info) {
        this.extro_info = extro_info;
    }

    /** Read by the pay stand-in only. */
    public String getCooperator_order_no() {
        return cooperator_order_no;
    }

    /** Read by the pay stand-in only. */
    public String getPrice() {
        return price;
    }
}
