/* Stand-in for the Moge (Leyou) SDK's OnSwitchAccountListener (outside code): members this project calls only. */
package com.moge.sdk.listener;

public interface OnSwitchAccountListener {
    void onSuccess(LoginResult result);

    void onFailure(int code, String msg);

    void onCancel();
}
