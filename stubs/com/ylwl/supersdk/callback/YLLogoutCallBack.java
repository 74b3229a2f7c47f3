/* Stand-in for the YL super SDK's YLLogoutCallBack (outside code): members this project calls only. */
package com.ylwl.supersdk.callback;

public interface YLLogoutCallBack {
    void onSwitch();

    void onLogout();
}
