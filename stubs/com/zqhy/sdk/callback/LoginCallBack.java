/* Stand-in for the Lehihi (zqhy) SDK's LoginCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String uid, String username, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();
}
