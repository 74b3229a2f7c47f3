/* Stand-in for the Le game SDK's LeUserInfo (outside code): members this project calls only. */
package com.le.accountoauth.utils;

public class LeUserInfo {
    private final String userId;
    private final String accessToken;

    /** Built by the LeGameSDK stand-in for the signed-in account. */
    public LeUserInfo(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
