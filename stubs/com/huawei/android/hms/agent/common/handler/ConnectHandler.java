/* Stand-in for the Huawei HMS agent's ConnectHandler (outside code): members this project calls only. */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
