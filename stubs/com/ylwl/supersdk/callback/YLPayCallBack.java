/* Stand-in for the YL super SDK's YLPayCallBack (outside code): members this project calls only. */
package com.ylwl.supersdk.callback;

public interface YLPayCallBack {
    void onPaySuccess();

    void onPayFailed();

    void onPayCancel();

    void onPayChecking();
}
