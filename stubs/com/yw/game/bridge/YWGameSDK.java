/* Stand-in for the YW game SDK's YWGameSDK (outside code): members this project calls only. */
package com.yw.game.bridge;

import android.app.Activity;

import standin.StandIn;

/** Static facade; every callback is posted to the main Looper. */
public class YWGameSDK {

    /** Answers initCompleted(true). */
    public static void initSDK(Activity activity, String appId, final IInitCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.initCompleted(true);
            }
        });
    }

    /** Answers the handed account's token; no token (null) when none was handed. */
    public static void login(final YWGameLoginCallback callback) {
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.loginResultCallBack(token);
            }
        });
    }

    /** Code 1 (paid) only when StandIn says so; 0 (not paid) otherwise. */
    public static void charge(String serverId, int amount, String productId, String productName,
            String orderId, final YWGameOnlineChargeCallback callback) {
        StandIn.charged(orderId, amount);
        final int code = StandIn.paid() ? 1 : 0;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.rechargeCallBack(code);
            }
        });
    }

    /** Answers logoutSuccessed. */
    public static void logout(final YWGameLogoutCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.logoutSuccessed();
            }
        });
    }

    public static void setServerId(String serverId, String userId) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }
}
