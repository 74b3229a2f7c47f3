/* Stand-in for the AnGuo SDK's LoginCallBack (outside code): members this project calls only. */
package com.anguotech.sdk.interfaces;

import com.anguotech.sdk.bean.UserInfoLogin;

public interface LoginCallBack {
    void onLoginSuccess(UserInfoLogin info);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogoutSuccess(String msg);

    void onLogoutFailed(String msg);

    void onLogoutCancel();
}
