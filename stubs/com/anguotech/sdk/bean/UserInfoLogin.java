/* Stand-in for the AnGuo SDK's UserInfoLogin (outside code): members this project calls only. */
package com.anguotech.sdk.bean;

public class UserInfoLogin {
    private final String uid;
    private final String username;
    private final String tokenKey;

    /** Built by the AnGuoManager stand-in from the handed account. */
    public UserInfoLogin(String uid, String username, String tokenKey) {
        this.uid = uid;
        this.username = username;
        this.tokenKey = tokenKey;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getToken_key() {
        return tokenKey;
    }
}
