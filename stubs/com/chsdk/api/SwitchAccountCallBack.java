/* Stand-in for the CH SDK's SwitchAccountCallBack (outside code): members this project calls only. */
package com.chsdk.api;

public interface SwitchAccountCallBack {
    void finish();
}
