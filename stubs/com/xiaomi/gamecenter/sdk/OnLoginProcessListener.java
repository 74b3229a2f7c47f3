/* Stand-in for the Xiaomi game center SDK's OnLoginProcessListener (outside code): members this project calls only. */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo info);
}
