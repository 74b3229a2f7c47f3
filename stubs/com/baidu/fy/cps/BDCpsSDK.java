/* Stand-in for the Baidu CPS promotion SDK's BDCpsSDK (outside code; a promotion tracker, no-op): members this project calls only. */
package com.baidu.fy.cps;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class BDCpsSDK {
    private BDCpsSDK() {
    }

    public static void initSdk(Activity activity, BDCpsSettings settings) {
    }

    public static void cpsPromotion(Activity activity, final ICallback<Void> callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(0, "ok", null);
            }
        });
    }

    /** No promotion brought this install here: the tag is empty. */
    public static String getTagID(Context context) {
        return "";
    }

    public static void loginTag(Activity activity, AccountInfo account) {
    }

    public static void createOrderTag(Activity activity, String userId, OrderInfo order) {
    }

    public static void paySuccessTag(Activity activity, String userId, OrderInfo order) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
