/* Stand-in for the Xiaomi game center SDK's OnPayProcessListener (outside code): members this project calls only. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
