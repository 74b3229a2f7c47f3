/* Stand-in for the YinHu (songshu) SDK's UToken (outside code): members this project calls only. */
package com.songshu.sdk.verify;

public class UToken {
    private final String userId;
    private final String username;
    private final String token;

    public UToken(String userId, String username, String token) {
        this.userId = userId;
        this.username = username;
        this.token = token;
    }

    public String getUserID() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
