/* Stand-in for the CH SDK's PayCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface PayCallBack {
    void success(String orderId);

    void failed(String msg);
}
