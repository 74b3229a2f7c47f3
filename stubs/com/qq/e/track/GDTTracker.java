/* Stand-in for the GDT conversion tracker's GDTTracker (outside code; host service, no-op): members this project calls only. */
package com.qq.e.track;

import android.content.Context;

public class GDTTracker {
    private GDTTracker() {
    }

    public static void init(Context context, String clientOsType) {
    }

    public static void activateApp(Context context) {
    }

    public static void onSessionStart(Context context) {
    }

    public static void onSessionEnd(Context context) {
    }

    public static void logEvent(Context context, String conversionType) {
    }
}
