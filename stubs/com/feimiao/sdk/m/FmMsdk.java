/* Stand-in for the Feimiao SDK's FmMsdk (outside code): members this project calls only. */
package com.feimiao.sdk.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import standin.StandIn;

/**
 * doInit registers the one callback every later result goes to. Sign-in answers with the account
 * handed to StandIn (Bundle "token"), pay is not paid unless StandIn.paid(), the exit dialog answers
 * StandIn.exit(); all later on the main Looper.
 */
public class FmMsdk {
    private static final FmMsdk INSTANCE = new FmMsdk();
    private FmMsdkCallback callback;

    public static FmMsdk getInstance() {
        return INSTANCE;
    }

    /** The game id and package id the SDK reads for this app, derived from its package name. */
    public String getGid(Activity activity) {
        return String.valueOf(activity.getPackageName().hashCode() & 0xffff);
    }

    public String getPid(Activity activity) {
        return Integer.toHexString(activity.getPackageName().hashCode());
    }

    public void doInit(Activity activity, String appId, FmMsdkCallback callback) {
        this.callback = callback;
        final FmMsdkCallback cb = callback;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                cb.onInitSuccess();
            }
        });
    }

    public void userLogin(Activity activity) {
        signIn(false);
    }

    public void userSwitch(Activity activity) {
        signIn(true);
    }

    private void signIn(final boolean switchUser) {
        final FmMsdkCallback cb = callback;
        final String account = StandIn.account();
        final Bundle bundle = new Bundle();
        bundle.putString("token", StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    if (switchUser) {
                        cb.onUserSwitchFail("no account");
                    } else {
                        cb.onLoginFail("no account");
                    }
                } else if (switchUser) {
                    cb.onUserSwitchSuccess(bundle);
                } else {
                    cb.onLoginSuccess(bundle);
                }
            }
        });
    }

    public void userPay(Activity activity, HashMap<String, String> params) {
        StandIn.charged(params.get("order_no"), params.get("money"));
        final FmMsdkCallback cb = callback;
        final boolean paid = StandIn.paid();
        final Bundle bundle = new Bundle();
        bundle.putString("order_no", params.get("order_no"));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    cb.onPaySuccess(bundle);
                } else {
                    cb.onPayFail("not paid");
                }
            }
        });
    }

    public void doExitGame(Activity activity) {
        final FmMsdkCallback cb = callback;
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    cb.onExitGameSuccess();
                } else {
                    cb.onExitGameFail();
                }
            }
        });
    }

    public void roleCreate(HashMap<String, String> params) {
    }

    public void roleEnterGame(HashMap<String, String> params) {
    }

    public void roleLevelUp(HashMap<String, String> params) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
