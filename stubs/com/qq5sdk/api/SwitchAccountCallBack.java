/* Stand-in for the QQ5 game SDK's SwitchAccountCallBack (outside code): members this project calls only. */
package com.qq5sdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
