/* Stand-in for the Moge (Leyou) SDK's OnExitListener (outside code): members this project calls only. */
package com.moge.sdk.listener;

public interface OnExitListener {
    void onSuccess();

    void onFailure();
}
