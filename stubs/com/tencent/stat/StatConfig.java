/* Stand-in for the MTA analytics SDK's StatConfig (outside code; host service, no-op): members this project calls only. */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
    private StatConfig() {
    }

    public static void setAppKey(Context context, String appKey) {
    }

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAutoExceptionCaught(boolean caught) {
    }

    public static void setStatSendStrategy(StatReportStrategy strategy) {
    }
}
