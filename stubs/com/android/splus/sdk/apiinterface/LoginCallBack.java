/* Stand-in for the 11wan (splus) SDK's LoginCallBack (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

public interface LoginCallBack {
    void loginSuccess(UserAccount account);

    void loginFaile(int msgCode, String msg);
}
