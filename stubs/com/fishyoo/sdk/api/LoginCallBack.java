/* Stand-in for the Fish account SDK's LoginCallBack (outside code): members this project calls only. */
package com.fishyoo.sdk.api;

public interface LoginCallBack {
    void callback(int code, String uid, String time, String sign, String extra);
}
