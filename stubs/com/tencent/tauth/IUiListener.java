/* Stand-in for the QQ connect SDK's IUiListener (outside code): members this project implements only. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
