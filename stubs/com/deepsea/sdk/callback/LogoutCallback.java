/* Stand-in for the 921 game (deepsea) SDK's LogoutCallback (outside code): members this project calls only. */
package com.deepsea.sdk.callback;

public interface LogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed();
}
