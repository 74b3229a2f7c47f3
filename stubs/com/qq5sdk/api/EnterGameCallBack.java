/* Stand-in for the QQ5 game SDK's EnterGameCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface EnterGameCallBack {
    void failed(String msg);

    void success();
}
