/* Stand-in for the Fanyue SDK's LoginCallbackInfo (outside code): members this project calls only. */
package com.fanyue.fygamesdk;

public class LoginCallbackInfo {
    public int resultCode;
    public String userId;
    public String fyid;

    @Override
    public String toString() {
        return "LoginCallbackInfo{resultCode=" + resultCode + ", userId=" + userId + ", fyid=" + fyid + "}";
    }
}
