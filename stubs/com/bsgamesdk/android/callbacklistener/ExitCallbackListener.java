/* Stand-in for the Bilibili game SDK's ExitCallbackListener (outside code): members this project calls only. */
package com.bsgamesdk.android.callbacklistener;

public interface ExitCallbackListener {
    void onExit();
}
