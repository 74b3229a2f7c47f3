/* Stand-in for the Huawei HMS agent's CheckUpdateHandler (outside code): members this project calls only. */
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler {
    void onResult(int rtnCode);
}
