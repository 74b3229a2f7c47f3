/* Stand-in for the OkFramework SDK's LoginMessageInfo (outside code): members this project calls only. */
package com.OkFramework.common;

public class LoginMessageInfo {
    private final String userName;
    private final String userCode;
    private final String loginToken;

    LoginMessageInfo(String userName, String userCode, String loginToken) {
        this.userName = userName;
        this.userCode = userCode;
        this.loginToken = loginToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getLoginToken() {
        return loginToken;
    }
}
