/* Stand-in for the Fish account SDK's ExitCallBack (outside code): members this project calls only. */
package com.fishyoo.sdk.api;

public interface ExitCallBack {
    void onFinish(String msg, int code);
}
