/* Stand-in for the Muzhiwan SDK's MzwLoignCallback (outside code): members this project calls only. */
package com.muzhiwan.sdk.core.callback;

public interface MzwLoignCallback {
    void onResult(int resultCode, String token);
}
