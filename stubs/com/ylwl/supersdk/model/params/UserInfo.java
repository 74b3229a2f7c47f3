/* Stand-in for the YL super SDK's UserInfo (outside code): members this project calls only. */
package com.ylwl.supersdk.model.params;

public class UserInfo {
    private final String userName;
    private final String token;

    public UserInfo(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
