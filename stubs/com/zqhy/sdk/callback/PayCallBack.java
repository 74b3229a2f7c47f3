/* Stand-in for the Lehihi (zqhy) SDK's PayCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String msg);

    void onPayFailure(String msg);

    void onPayCancel();
}
