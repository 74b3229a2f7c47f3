/* Stand-in for the AnFeng SDK's AnFengSDKListener (outside code): members this project calls only. */
package com.anfeng.pay.inter;

public interface AnFengSDKListener {
    void onInitSuccess();

    void onInitFailure(String msg);

    void onLoginSuccess(String openId, String token);

    void onLoginFailure(String msg);

    void onLoginCancel();

    void onChangeUser();

    void onPreventWallowQuery(String result);

    void onRealNameRegister(String result);

    void onLogout();

    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();

    void onPayUnderway(String msg);
}
