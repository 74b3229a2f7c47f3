/* Stand-in for the Sogou game SDK's LoginCallbackListener (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface LoginCallbackListener {
    void loginSuccess(int status, UserInfo userInfo);

    void loginFail(int status, String msg);
}
