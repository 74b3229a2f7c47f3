/* Stand-in for the Samsung game SDK's IPayResultCallback (outside code): members this project implements only. */
package com.samsung.interfaces.callback;

public interface IPayResultCallback {
    void onPayResult(int resultCode, String signvalue, String resultInfo);
}
