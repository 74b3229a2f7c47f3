/* Stand-in for the Huawei HMS agent's SaveInfoHandler (outside code): members this project calls only. */
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler {
    void onResult(int rtnCode);
}
