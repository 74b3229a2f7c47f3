/* Stand-in for the Kaopu super SDK's KPPayCallBack (outside code): members this project calls only. */
package com.kaopu.supersdk.callback;

public interface KPPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();
}
