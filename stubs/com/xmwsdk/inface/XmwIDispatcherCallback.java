/* Stand-in for the Xmwan SDK's XmwIDispatcherCallback (outside code): members this project calls only. */
package com.xmwsdk.inface;

public interface XmwIDispatcherCallback {
    void onFinished(int code, String data);
}
