/* Stand-in for the Ld SDK's ExitCallBack (outside code): members this project calls only. */
package com.ld.sdk.account.api;

public interface ExitCallBack {
    void onFinish(int code, String message);
}
