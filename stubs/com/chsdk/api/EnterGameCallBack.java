/* Stand-in for the CH SDK's EnterGameCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface EnterGameCallBack {
    void success();

    void exit();
}
