/* Stand-in for the Moge (Leyou) SDK's OnLoginListener (outside code): members this project calls only. */
package com.moge.sdk.listener;

public interface OnLoginListener {
    void onLoginSuccess(LoginResult result);

    void onLoginFailure(int code, String msg);
}
