/* Stand-in for the AnGuo SDK's PayCallBack (outside code): members this project calls only. */
package com.anguotech.sdk.interfaces;

public interface PayCallBack {
    void onSuccess(Object result);

    void onFail(Object result);

    void onCancel();
}
