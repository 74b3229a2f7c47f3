/* Stand-in for the Jdkj (asyx) SDK's ASGameSDK (outside code): members this project calls only. */
package com.asyx.jdsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Loading finishes, sign-in answers with the account handed to StandIn (player id, token) or fails,
 * pay fails unless StandIn.paid(), the exit dialog answers StandIn.exit(); every listener is called
 * back later on the main Looper.
 */
public class ASGameSDK {
    public static void loadGame(Activity activity, final LoadingListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.loadingFinsh();
            }
        });
    }

    public static void login(String cpId, String gameId, String appKey, Activity activity,
                             final LoginResultListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.loginFail();
                } else {
                    listener.loginSuccess(account, token);
                }
            }
        });
    }

    public static void pay(String cpId, String gameId, String appKey, String playerId, String token, String amount,
                           String title, String desc, String callbackInfo, String roleId, String roleName,
                           String serverId, String serverName, String extra, Activity activity,
                           final PayResultListener listener) {
        StandIn.charged(callbackInfo, amount);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paySuccess();
                } else {
                    listener.payFail();
                }
            }
        });
    }

    public static void submitRoleMessage(String cpId, String gameId, String appKey, String playerId, RoleData data) {
    }

    public static void exitGame(Activity activity, final ExitGameListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    listener.exitGameSuccess();
                } else {
                    listener.exitGameFail();
                }
            }
        });
    }
}
