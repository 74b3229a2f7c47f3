/* Stand-in for the Sogou game SDK's InitCallbackListener (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.listener;

public interface InitCallbackListener {
    void initSuccess();

    void initFail(int errorCode, String errorMessage);
}
