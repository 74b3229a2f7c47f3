/* Stand-in for the Samsung game SDK's ILoginResultCallback (outside code): members this project implements only. */
package com.samsung.interfaces.callback;

import java.util.Map;

public interface ILoginResultCallback {
    void onSuccess(String signvalue, Map<String, String> payload);

    void onFaild(String errorCode, String errorMessage);

    void onCanceled();
}
