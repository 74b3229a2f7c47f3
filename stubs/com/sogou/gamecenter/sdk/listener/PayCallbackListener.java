/* Stand-in for the Sogou game SDK's PayCallbackListener (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk.listener;

public interface PayCallbackListener {
    void paySuccess(String orderId, String appData);

    void payFail(int errorCode, String orderId, String appData);
}
