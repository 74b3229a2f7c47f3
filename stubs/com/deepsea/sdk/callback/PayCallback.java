/* Stand-in for the 921 game (deepsea) SDK's PayCallback (outside code): members this project calls only. */
package com.deepsea.sdk.callback;

public interface PayCallback {
    void onPaySuccess(int code, String msg);

    void onPayFailed(int code, String msg);

    void onPayError(String msg);
}
