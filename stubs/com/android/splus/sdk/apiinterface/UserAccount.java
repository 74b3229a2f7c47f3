/* Stand-in for the 11wan (splus) SDK's UserAccount (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

public class UserAccount {
    private final String userUid;
    private final String channelId;
    private final String timestamp;
    private final String sign;
    private final boolean switchAccount;

    UserAccount(String userUid, String channelId, String timestamp, String sign, boolean switchAccount) {
        this.userUid = userUid;
        this.channelId = channelId;
        this.timestamp = timestamp;
        this.sign = sign;
        this.switchAccount = switchAccount;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getUserName() {
        return "11wan_" + userUid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelLable() {
        return "channel " + channelId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public boolean isSwitchAccount() {
        return switchAccount;
    }
}
