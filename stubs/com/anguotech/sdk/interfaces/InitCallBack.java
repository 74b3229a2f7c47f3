/* Stand-in for the AnGuo SDK's InitCallBack (outside code): members this project calls only. */
package com.anguotech.sdk.interfaces;

public interface InitCallBack {
    void onSuccess(String msg);

    void onFailed(String msg);

    void onCancel();
}
