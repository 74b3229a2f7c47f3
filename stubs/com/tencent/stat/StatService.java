/* Stand-in for the MTA analytics SDK's StatService (outside code; host service, no-op): members this project calls only. */
package com.tencent.stat;

import android.content.Context;

public class StatService {
    private StatService() {
    }

    public static void startStatService(Context context, String appKey, String version) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackCustomBeginEvent(Context context, String event, String arg) {
    }

    public static void trackCustomEndEvent(Context context, String event, String arg) {
    }
}
