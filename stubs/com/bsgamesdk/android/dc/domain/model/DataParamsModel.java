/* Stand-in for the Bilibili game SDK's DataParamsModel (outside code): members this project calls only. */
package com.bsgamesdk.android.dc.domain.model;

public class DataParamsModel {
    public void setMerchant_id(String merchantId) {
    }

    public void setApp_id(String appId) {
    }

    public void setServer_id(String serverId) {
    }

    public void setUid(String uid) {
    }
}
