/* Stand-in for the Bilibili game SDK's AccountCallBackListener (outside code): members this project calls only. */
package com.bsgamesdk.android.callbacklistener;

public interface AccountCallBackListener {
    void onAccountInvalid();
}
