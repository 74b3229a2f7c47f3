/* Stand-in for the Sogou game SDK's SwitchUserListener (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface SwitchUserListener {
    void switchSuccess(int status, UserInfo userInfo);

    void switchFail(int status, String msg);
}
