/* Stand-in for the Lehihi (zqhy) SDK's GameDataReFreshCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String msg);
}
