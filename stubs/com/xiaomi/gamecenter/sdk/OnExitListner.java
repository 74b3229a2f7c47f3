/* Stand-in for the Xiaomi game center SDK's OnExitListner (outside code): members this project calls only. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
