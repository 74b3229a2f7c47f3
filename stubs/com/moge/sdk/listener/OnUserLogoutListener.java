/* Stand-in for the Moge (Leyou) SDK's OnUserLogoutListener (outside code): members this project calls only. */
package com.moge.sdk.listener;

public interface OnUserLogoutListener {
    void onLogoutSuccess(int code, String msg);

    void onLogoutFailure(int code, String msg);
}
