/* Stand-in for the QQ5 game SDK's PayCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface PayCallBack {
    void cancel();

    void failed(String msg);

    void success(String orderId);
}
