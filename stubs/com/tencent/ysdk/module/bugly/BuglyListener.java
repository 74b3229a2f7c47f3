/* Stand-in for the YSDK (Tencent app-store SDK) BuglyListener (outside code): members this project implements only. */
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
