/* Stand-in for the Kaopu super SDK's KPSuperSDK (outside code): members this project calls only. */
package com.kaopu.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

import standin.StandIn;

public class KPSuperSDK {
    private static String gameName;
    private static volatile boolean loggedIn;
    private static KPLogoutCallBack logoutCallBack;

    public static void onProxyCreate() {
    }

    public static void onProxyAttachBaseContext(Context context) {
    }

    public static void onCreate(Activity activity) {
    }

    /** Answers success (posted); the game name is the one handed in the map. */
    public static void auth(Activity activity, HashMap<String, String> params, final KPAuthCallBack callBack) {
        gameName = params.get("gameName");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onAuthSuccess();
            }
        });
    }

    public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
        logoutCallBack = callBack;
    }

    /** Signs in with the account handed to StandIn; fails when none was handed. */
    public static void login(Activity activity, final KPLoginCallBack callBack, String extra) {
        final String account = StandIn.account();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.onLoginFailed();
                } else {
                    loggedIn = true;
                    callBack.onLoginSuccess(new UserInfo(account, account));
                }
            }
        });
    }

    public static boolean isLogin() {
        return loggedIn;
    }

    public static void logoutAccount() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                loggedIn = false;
                if (logoutCallBack != null) {
                    logoutCallBack.onLogout(true);
                }
            }
        });
    }

    public static String getGameName() {
        return gameName;
    }

    /** Paid only when StandIn says so; otherwise the pay is cancelled. */
    public static void pay(Activity activity, PayParams params, String extra, final KPPayCallBack callBack) {
        // No payment screen is shown: StandIn alone decides between success and cancel, where the
        // Kaopu SDK runs the actual payment.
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

    /** The exit dialog: exitSuccess when StandIn chooses exit, nothing when the player stays. */
    public static void exitGame(Activity activity, final KPExitCallBack callBack) {
        if (!StandIn.exit()) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.exitSuccess();
            }
        });
    }

    public static void upLoadUserGameData(Activity activity, UpLoadData data, int type) {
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

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
