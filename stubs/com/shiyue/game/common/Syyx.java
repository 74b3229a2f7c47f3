/* Stand-in for the Shiyue SDK's Syyx (outside code): members this project calls only. */
package com.shiyue.game.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.shiyue.game.config.AppConfig;
import com.shiyue.game.pay.SjyxPaymentInfo;
import com.shiyue.game.user.LoginInfo;

import java.util.HashMap;

import standin.StandIn;

public class Syyx {

    public static void initInterface(Activity activity, Application application, boolean debug,
                                     final InitListener listener) {
        StandIn.post(() -> listener.initSuccess("init"));
    }

    public static void applicationInit(Context context) {
    }

    public static void setUserListener(UserApiListenerInfo listener) {
    }

    /**
     * Sign-in answers onSuccess with a LoginMessageInfo whose result is "success" for the handed
     * account (and sets AppConfig.Account_id), or "fail" when none was handed.
     */
    public static void login(Activity activity, LoginInfo info, final ApiListenerInfo listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        final String ts = String.valueOf(System.currentTimeMillis() / 1000);
        StandIn.post(() -> {
            if (account == null) {
                listener.onSuccess(new LoginMessageInfo("fail", "no account", null, ts, null));
            } else {
                AppConfig.Account_id = account;
                listener.onSuccess(new LoginMessageInfo("success", "ok", "user_" + account, ts, token));
            }
        });
    }

    /** Paid answers onSuccess with a payload; not paid answers onSuccess(null). */
    public static void payment(Activity activity, SjyxPaymentInfo info, final ApiListenerInfo listener) {
        StandIn.charged(info.getExtraInfo(), info.getAmount());
        final Object result = StandIn.paid() ? info.toString() : null;
        StandIn.post(() -> listener.onSuccess(result));
    }

    /** The exit dialog: ExitSuccess("exit") exits; fail(..) stays, by the choice handed to StandIn. */
    public static void exit(Activity activity, final ExitListener listener) {
        if (StandIn.exit()) {
            StandIn.post(() -> listener.ExitSuccess("exit"));
        } else {
            StandIn.post(() -> listener.fail("cancel"));
        }
    }

    public static void setExtData(Activity activity, HashMap<String, String> data, int type) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onstop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void applicationDestroy(Context context) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
