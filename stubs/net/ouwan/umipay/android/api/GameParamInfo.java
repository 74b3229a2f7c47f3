/* Stand-in for the Umipay (Ouwan) SDK's GameParamInfo (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public class GameParamInfo {
    String appId;
    String appSecret;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setTestMode(boolean testMode) {
    }
}
