/* Stand-in for the BlueStacks SDK's LoginResult (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

public class LoginResult {
    private final String guid;
    private final String accessToken;

    LoginResult(String guid, String accessToken) {
        this.guid = guid;
        this.accessToken = accessToken;
    }

    public String getGuid() {
        return guid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
