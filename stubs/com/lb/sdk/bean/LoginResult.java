/* Stand-in for the LB SDK's LoginResult (outside code): members this project calls only. */
package com.lb.sdk.bean;

public class LoginResult {
    private final int code;
    private final String username;
    private final String logintime;
    private final String sign;

    /** Built by the LBUser stand-in: code 1 is success. */
    public LoginResult(int code, String username, String logintime, String sign) {
        this.code = code;
        this.username = username;
        this.logintime = logintime;
        this.sign = sign;
    }

    public int getCode() {
        return code;
    }

    public String getUsername() {
        return username;
    }

    public String getLogintime() {
        return logintime;
    }

    public String getSign() {
        return sign;
    }
}
