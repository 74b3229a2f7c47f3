/* Stand-in for the Sogou game SDK's UserInfo (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.bean;

public class UserInfo {
    private final String userId;
    private final String sessionKey;

    public UserInfo(String userId, String sessionKey) {
        this.userId = userId;
        this.sessionKey = sessionKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
