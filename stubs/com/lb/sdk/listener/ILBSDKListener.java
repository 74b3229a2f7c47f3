/* Stand-in for the LB SDK's ILBSDKListener (outside code): members this project calls only. */
package com.lb.sdk.listener;

import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;

public interface ILBSDKListener {
    void onResult(Response response);

    void onLoginResult(LoginResult loginResult);

    void onPayResult(Response response);

    void onLogout(Response response);

    void onExit(Response response);
}
