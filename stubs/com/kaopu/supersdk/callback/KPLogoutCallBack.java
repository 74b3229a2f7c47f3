/* Stand-in for the Kaopu super SDK's KPLogoutCallBack (outside code): members this project calls only. */
package com.kaopu.supersdk.callback;

public interface KPLogoutCallBack {
    void onLogout(boolean isLogout);
}
