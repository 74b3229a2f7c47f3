/* Stand-in for the Toutiao analytics SDK's AppLogNewUtils (outside code; host service, no-op): members this project calls only. */
package com.ss.android.common.lib;

import org.json.JSONObject;

public class AppLogNewUtils {
    private AppLogNewUtils() {
    }

    public static void onEventV3(String event, JSONObject params) {
    }
}
