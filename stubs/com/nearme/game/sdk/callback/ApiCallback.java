/* Stand-in for the Oppo (nearme) game SDK's ApiCallback (outside code): members this project calls only. */
package com.nearme.game.sdk.callback;

public interface ApiCallback {
    void onSuccess(String resultMsg);

    void onFailure(String resultMsg, int resultCode);
}
