/* Stand-in for the x7 SDK's SMLoginListener (outside code): members this project calls only. */
package com.smwl.smsdk.abstrat;

import com.smwl.smsdk.bean.SMUserInfo;

public abstract class SMLoginListener {
    public abstract void onLoginSuccess(SMUserInfo userInfo);

    public abstract void onLoginFailed(String reason);

    public abstract void onLoginCancell(String reason);

    public abstract void onLogoutSuccess();
}
