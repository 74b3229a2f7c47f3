/* Stand-in for the Huawei HMS SDK's PayReq (outside code): members this project calls only. */
package com.huawei.hms.support.api.entity.pay;

/**
 * The caller fills the public fields. Nothing in this project sets a URL, partner ids or an expiry
 * time, so those getters answer null.
 */
public class PayReq {
    public String productName;
    public String productDesc;
    public String merchantId;
    public String applicationID;
    public String amount;
    public String requestId;
    public String country;
    public String currency;
    public int sdkChannel;
    public String urlVer;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
    public String sign;

    public String getMerchantId() {
        return merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getPartnerIDs() {
        return null;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getUrl() {
        return null;
    }

    public String getUrlVer() {
        return urlVer;
    }

    public String getExpireTime() {
        return null;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }
}
