/* Stand-in for the Lehihi (zqhy) SDK's ExitCallBack (outside code): members this project calls only. */
package com.zqhy.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
