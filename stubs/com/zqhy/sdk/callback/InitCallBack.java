/* Stand-in for the Lehihi (zqhy) SDK's InitCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
