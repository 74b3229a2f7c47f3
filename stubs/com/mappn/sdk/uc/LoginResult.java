/* Stand-in for the Gfan SDK's LoginResult (outside code): members this project calls only. */
package com.mappn.sdk.uc;

public class LoginResult {
    /**
     * The kind of sign-in; the adapter switches on Common and Quick. Failed is the stand-in's answer
     * when no account was handed (the adapter's default branch); the type name is not named by
     * this project.
     */
    public enum LoginType {
        Common, Quick, Failed
    }

    private final LoginType loginType;
    private final String userId;
    private final String token;

    public LoginResult(LoginType loginType, String userId, String token) {
        this.loginType = loginType;
        this.userId = userId;
        this.token = token;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userId == null ? null : "gfan_" + userId;
    }

    public String getToken() {
        return token;
    }
}
