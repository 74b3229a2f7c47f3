/* Stand-in for the Duwan SDK's DWCallback (outside code): members this project calls only. */
package com.duwan.sdk.callback;

public interface DWCallback {
    void onResult(int code, String jsonStr);
}
