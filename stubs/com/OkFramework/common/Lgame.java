/* Stand-in for the OkFramework SDK's Lgame (outside code): members this project calls only. */
package com.OkFramework.common;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

public class Lgame {
    private static UserApiListenerInfo userListener;

    public static void setWelcome(boolean show) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    public static void init(Activity activity, String gameId, String appKey, final InitListener listener) {
        StandIn.post(() -> listener.initSuccess("init " + gameId));
    }

    public static void login(Activity activity, final LoginListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                listener.fail("no account");
            } else {
                listener.loginSuccess(new LoginMessageInfo("user_" + account, account, token));
            }
        });
    }

    /** Logs the user out; the user listener hears of it. */
    public static void roleOut() {
        final UserApiListenerInfo l = userListener;
        if (l != null) {
            StandIn.post(() -> l.onLogout(null));
        }
    }

    /** Takes the order (the adapter hands it no amount); this SDK hands the caller no pay result. */
    public static void payment(Activity activity, PaymentInfo info) {
        StandIn.charged(info.getBillNo(), null);
    }

    /** The exit dialog: ExitSuccess exits, fail stays, by the choice handed to StandIn. */
    public static void exit(Activity activity, final ExitListener listener) {
        if (StandIn.exit()) {
            StandIn.post(() -> listener.ExitSuccess("exit"));
        } else {
            StandIn.post(() -> listener.fail("cancel"));
        }
    }

    public static void setExtraData(Activity activity, ExtraDataInfo info) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
