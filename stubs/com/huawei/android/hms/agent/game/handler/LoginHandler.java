/* Stand-in for the Huawei HMS agent's LoginHandler (outside code): members this project calls only. */
package com.huawei.android.hms.agent.game.handler;

public interface LoginHandler {
    void onResult(int retCode, Object userData);

    void onChange();
}
