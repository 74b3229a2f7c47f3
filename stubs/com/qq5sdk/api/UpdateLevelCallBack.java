/* Stand-in for the QQ5 game SDK's UpdateLevelCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface UpdateLevelCallBack {
    void failed(String msg);

    void success();
}
