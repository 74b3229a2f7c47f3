/* Stand-in for the YW game SDK's YWGameLoginCallback (outside code): members this project calls only. */
package com.yw.game.bridge;

public interface YWGameLoginCallback {
    void loginResultCallBack(String accessToken);
}
