/* Stand-in for the Baidu CPS promotion SDK's BDCpsSettings (outside code): members this project calls only. */
package com.baidu.fy.cps;

public class BDCpsSettings {
    private int appId;
    private String appKey;

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
