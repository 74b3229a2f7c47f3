/* Stand-in for the YSDK (Tencent app-store SDK) WakeupRet (outside code): members this project reads only. */
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;

    @Override
    public String toString() {
        return "WakeupRet{flag=" + flag + "}";
    }
}
