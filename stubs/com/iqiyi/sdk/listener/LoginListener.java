/* Stand-in for the iQiyi (PPS) game SDK's LoginListener (outside code): members this project calls only. */
package com.iqiyi.sdk.listener;

import com.iqiyi.sdk.platform.GameUser;

public interface LoginListener {
    void exitGame();

    void logout();

    void loginResult(int result, GameUser user);
}
