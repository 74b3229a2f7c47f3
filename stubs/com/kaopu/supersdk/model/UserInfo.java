/* Stand-in for the Kaopu super SDK's UserInfo (outside code): members this project calls only. */
package com.kaopu.supersdk.model;

public class UserInfo {
    private final String userId;
    private final String username;

    /** Built by the KPSuperSDK stand-in for the signed-in account. */
    public UserInfo(String userId, String username) {
        this.userId = userId;
        this.username = username;
    }

    public static String getDeprecatedUserID(UserInfo info) {
        return info.userId;
    }

    public String getUsername() {
        return username;
    }
}
