/* Stand-in for the CH SDK's LoginCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface LoginCallBack {
    void success(String userName, String uid, String loginToken);

    void failed(String msg);

    void exit();
}
