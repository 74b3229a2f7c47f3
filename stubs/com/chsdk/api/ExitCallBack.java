/* Stand-in for the CH SDK's ExitCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface ExitCallBack {
    void exit();
}
