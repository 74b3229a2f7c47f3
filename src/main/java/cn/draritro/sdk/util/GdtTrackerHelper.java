/*
 * Forwards app activation, initialization, session start and end, and conversion events to
 * GDTTracker, but only when that class can be loaded at runtime, so the SDK runs without the
 * tracker library. Each forwarded call is followed by a debug log line.
 */
package cn.draritro.sdk.util;

import android.content.Context;

import com.qq.e.track.GDTTracker;

public class GdtTrackerHelper {
    public static void activateApp(Context context) {
        if (isTrackerAvailable()) {
            GDTTracker.activateApp(context);
            DebugLog.logObject("GDTTracker.activateApp(context)");
        }
    }

    public static void initTracker(Context context, String clientOsType) {
        if (isTrackerAvailable()) {
            GDTTracker.init(context, clientOsType);
            DebugLog.logObject("GDTTracker.init(context,ANDROID)");
        }
    }

    /**
     * Runs Class.forName on every call; a ClassNotFoundException means the library is absent, and
     * the caller then skips the tracker.
     */
    public static boolean isTrackerAvailable(){
        try{
            Class.forName("com.qq.e.track.GDTTracker");
            return true;
        }catch(ClassNotFoundException e){
            return false;
        }
    }

    public static void onSessionStart(Context context) {
        if (isTrackerAvailable()) {
            GDTTracker.onSessionStart(context);
            DebugLog.logObject("GDTTracker.onSessionStart(mContext)");
        }
    }

    public static void logEvent(Context context, String conversionType) {
        if (isTrackerAvailable()) {
            GDTTracker.logEvent(context, conversionType);
            // The logged text is a fixed literal and does not include the conversionType actually
            // sent.
            DebugLog.logObject("GDTTracker.logEvent(context, TrackConstants.CONVERSION_TYPE.REGISTER)");
        }
    }

    public static void onSessionEnd(Context context) {
        if (isTrackerAvailable()) {
            GDTTracker.onSessionEnd(context);
            DebugLog.logObject("GDTTracker.onSessionEnd(mContext)");
        }
    }
}
