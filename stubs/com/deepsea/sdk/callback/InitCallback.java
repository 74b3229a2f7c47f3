/* Stand-in for the 921 game (deepsea) SDK's InitCallback (outside code): members this project calls only. */
package com.deepsea.sdk.callback;

public interface InitCallback {
    void onInitSuccess(int code, String msg);

    void onInitFailed(int code, String msg);

    void onInitError(String msg);
}
