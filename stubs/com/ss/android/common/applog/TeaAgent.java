/* Stand-in for the Toutiao analytics SDK's TeaAgent (outside code; host service, no-op): members this project calls only. */
package com.ss.android.common.applog;

import android.content.Context;

public class TeaAgent {
    private TeaAgent() {
    }

    public static void init(TeaConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
