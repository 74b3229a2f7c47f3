/* Stand-in for the Bilibili game SDK's InitCallbackListener (outside code): members this project calls only. */
package com.bsgamesdk.android.callbacklistener;

public interface InitCallbackListener {
    void onSuccess();

    void onFailed();
}
