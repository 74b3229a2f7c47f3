/* Stand-in for the CH SDK's InitCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface InitCallBack {
    void initFinished(boolean isTestDebug);

    void updateDialogClosed();

    void exit();
}
