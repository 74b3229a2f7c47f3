/* Stand-in for the YL super SDK's YLSuperSDK (outside code): members this project calls only. */
package com.ylwl.supersdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ylwl.supersdk.callback.YLAuthCallBack;
import com.ylwl.supersdk.callback.YLExitCallBack;
import com.ylwl.supersdk.callback.YLLoginCallBack;
import com.ylwl.supersdk.callback.YLLogoutCallBack;
import com.ylwl.supersdk.callback.YLPayCallBack;
import com.ylwl.supersdk.model.params.PayParams;
import com.ylwl.supersdk.model.params.UserInfo;

import standin.StandIn;

/** Static facade; every callback is posted to the main Looper. */
public class YLSuperSDK {
    public static void appOnCreate(Application application) {
    }

    public static void appAttachBaseContext(Context base) {
    }

    public static void onCreate(Activity activity) {
    }

    /** Init: answers onAuthSuccess. */
    public static void auth(Activity activity, String extra, final YLAuthCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess();
            }
        });
    }

    /** The stand-in has no float view, so no switch or logout event reaches the callback. */
    public static void registerLogoutCallBack(YLLogoutCallBack callBack) {
    }

    /** onLoginSuccess with the handed account; onLoginFailed when none was handed. */
    public static void login(Activity activity, final YLLoginCallBack callBack) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.onLoginFailed();
                } else {
                    callBack.onLoginSuccess(new UserInfo(account, token));
                }
            }
        });
    }

    /** onPaySuccess only when StandIn says so; onPayCancel otherwise. */
    public static void pay(Activity activity, PayParams params, final YLPayCallBack callBack) {
        StandIn.charged(params.getOrderid(), params.getAmount());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    /** The exit dialog calls onExit when StandIn.exit(); staying calls nothing back. */
    public static void exit(Activity activity, final YLExitCallBack callBack) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callBack.onExit();
                }
            }
        });
    }

    /** A logout the game asks for; the logout callback is for the SDK's own (float view) events. */
    public static void logoutAccount() {
    }

    public static void setUserGameRole(Activity activity, String roleName, String vip, String balance,
            String userName, int roleLevel) {
    }

    public static void onStart(Activity activity) {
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

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
