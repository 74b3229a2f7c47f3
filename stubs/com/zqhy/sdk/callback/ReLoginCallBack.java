/* Stand-in for the Lehihi (zqhy) SDK's ReLoginCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface ReLoginCallBack {
    void onReLogin();
}
