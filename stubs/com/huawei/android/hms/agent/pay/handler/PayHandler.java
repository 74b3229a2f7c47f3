/* Stand-in for the Huawei HMS agent's PayHandler (outside code): members this project calls only. */
package com.huawei.android.hms.agent.pay.handler;

public interface PayHandler {
    void onResult(int retCode, Object payResult);
}
