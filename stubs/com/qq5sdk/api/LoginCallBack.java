/* Stand-in for the QQ5 game SDK's LoginCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface LoginCallBack {
    void exit();

    void failed(String msg);

    void success(String userId, String userName, String token);
}
