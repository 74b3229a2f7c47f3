/* Stand-in for the Kaopu super SDK's KPAuthCallBack (outside code): members this project calls only. */
package com.kaopu.supersdk.callback;

public interface KPAuthCallBack {
    void onAuthSuccess();

    void onAuthFailed();
}
