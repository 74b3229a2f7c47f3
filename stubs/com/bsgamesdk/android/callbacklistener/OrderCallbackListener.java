/* Stand-in for the Bilibili game SDK's OrderCallbackListener (outside code): members this project calls only. */
package com.bsgamesdk.android.callbacklistener;

public interface OrderCallbackListener {
    void onSuccess(String productName, String orderId);

    void onFailed(String orderId, BSGameSdkError error);

    void onError(String orderId, BSGameSdkError error);
}
