/* Stand-in for the Muzhiwan SDK's MzwInitCallback (outside code): members this project calls only. */
package com.muzhiwan.sdk.core.callback;

public interface MzwInitCallback {
    void onResult(int status, String desc);
}
