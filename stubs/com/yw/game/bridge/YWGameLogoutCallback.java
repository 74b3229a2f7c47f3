/* Stand-in for the YW game SDK's YWGameLogoutCallback (outside code): members this project calls only. */
package com.yw.game.bridge;

public interface YWGameLogoutCallback {
    void logoutSuccessed();

    void logoutCanceled();

    void logoutError(String error);
}
