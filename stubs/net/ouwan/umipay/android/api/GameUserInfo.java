/* Stand-in for the Umipay (Ouwan) SDK's GameUserInfo (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public class GameUserInfo {
    private final String openId;
    private final int timestamp;
    private final String sign;

    GameUserInfo(String openId, int timestamp, String sign) {
        this.openId = openId;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getOpenId() {
        return openId;
    }

    public int getTimestamp_s() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
