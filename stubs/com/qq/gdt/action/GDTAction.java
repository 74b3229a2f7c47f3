/* Stand-in for the GDT ad-tracking SDK's GDTAction (outside code; host service, no-op): members this project calls only. */
package com.qq.gdt.action;

import android.content.Context;

import org.json.JSONObject;

public class GDTAction {
    private GDTAction() {
    }

    public static void init(Context context, String appId, String appKey) {
    }

    public static void logAction(String action) {
    }

    public static void logAction(String action, JSONObject params) {
    }
}
