/*
 * Stand-in for the Maya mobile SDK's MayaMsdk (outside code): members this project calls only.
 * Every answer goes, posted, to the one callback handed to doInit. The ids it hands out are
 * derived from the game's package name.
 */
package com.mayauc.sdk.m;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

import standin.StandIn;

public class MayaMsdk {
    private static MayaMsdk instance;
    private MayaMsdkCallback callback;

    public static synchronized MayaMsdk getInstance() {
        if (instance == null) {
            instance = new MayaMsdk();
        }
        return instance;
    }

    public String getMayaGid(Activity activity) {
        return "gid_" + activity.getPackageName();
    }

    public String getMayaPid(Activity activity) {
        return "pid_" + activity.getPackageName();
    }

    public String getMayaMid(Activity activity) {
        return "mid_" + activity.getPackageName();
    }

    public String getMayaSdkVer(Activity activity) {
        return "standin";
    }

    /** Keeps the callback for every later answer; init answers success. */
    public void doInit(Activity activity, String appKey, MayaMsdkCallback callback) {
        this.callback = callback;
        answer(new Runnable() {
            @Override
            public void run() {
                MayaMsdk.this.callback.onInitSuccess();
            }
        });
    }

    /** Signs in with the handed account: its token in the bundle; fails without one. */
    public void userLogin(Activity activity) {
        final String token = StandIn.token();
        answer(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onLoginFail("login_fail");
                } else {
                    callback.onLoginSuccess(tokenBundle(token));
                }
            }
        });
    }

    /** Switches to the handed account, as userLogin; fails without one. */
    public void userSwitch(Activity activity) {
        final String token = StandIn.token();
        answer(new Runnable() {
            @Override
            public void run() {
                if (token == null) {
                    callback.onUserSwitchFail("switch_fail");
                } else {
                    callback.onUserSwitchSuccess(tokenBundle(token));
                }
            }
        });
    }

    /** Pay succeeds when the stand-in was set paid, else answers cancelled. */
    public void userPay(Activity activity, Map<?, ?> order) {
        StandIn.charged(String.valueOf(order.get("order_no")), order.get("money"));
        final boolean paid = StandIn.paid();
        final Bundle data = new Bundle();
        data.putString("order_no", String.valueOf(order.get("order_no")));
        answer(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPaySuccess(data);
                } else {
                    callback.onPayFail("pay_cancel");
                }
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in. */
    public void doExitGame(Activity activity) {
        final boolean exit = StandIn.exit();
        answer(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callback.onExitGameSuccess();
                } else {
                    callback.onExitGameFail();
                }
            }
        });
    }

    private static Bundle tokenBundle(String token) {
        Bundle data = new Bundle();
        data.putString("token", token);
        return data;
    }

    private void answer(Runnable r) {
        if (callback != null) {
            StandIn.post(r);
        }
    }

    public void roleCreate(Map<?, ?> role) {
    }

    public void roleEnterGame(Map<?, ?> role) {
    }

    public void roleLevelUp(Map<?, ?> role) {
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
