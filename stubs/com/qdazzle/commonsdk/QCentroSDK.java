/* Stand-in for the Qdazzle common SDK's QCentroSDK (outside code): members this project calls only. */
package com.qdazzle.commonsdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import standin.StandIn;

/** Every result goes to the ICommonCallback given to initSDK, posted to the main Looper. */
public class QCentroSDK {
    private static final QCentroSDK INSTANCE = new QCentroSDK();

    public static QCentroSDK currentInstance = INSTANCE;

    private volatile ICommonCallback callback;

    public static QCentroSDK getInstance() {
        return INSTANCE;
    }

    private void answer(final int code, final int result, final String msg, final Bundle bundle) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.commonCallFunc(code, result, msg, bundle);
                }
            }
        });
    }

    /** Keeps the callback; answers 100 (init success). */
    public void initSDK(Activity activity, String appId, String appKey, ICommonCallback callback) {
        this.callback = callback;
        answer(100, 0, "init success", null);
    }

    /** 115 with the handed account's uid, sdk_uid, comsdk_time and comsdk_token; 111 when none was handed. */
    public void loginSDK() {
        String account = StandIn.account();
        if (account == null) {
            answer(111, -1, "login failed", null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("uid", account);
        bundle.putString("sdk_uid", "qd_" + account);
        bundle.putString("comsdk_time", String.valueOf(System.currentTimeMillis() / 1000));
        bundle.putString("comsdk_token", StandIn.token());
        answer(115, 0, "", bundle);
    }

    /** Answers 120 (logged out). */
    public void logoutSDK() {
        answer(120, 0, "logout", null);
    }

    /** The callback codes this project handles carry no pay result, so pay answers nothing. */
    public void pay(PayData payData) {
        StandIn.charged(payData.order, payData.price);
    }

    /** The exit dialog answers StandIn.exit(): 142 exits, 143 stays. */
    public void exitSDK() {
        if (StandIn.exit()) {
            answer(142, 0, "exit", null);
        } else {
            answer(143, 0, "cancel exit", null);
        }
    }

    public void exitGame() {
    }

    public void uploadUserData(UserData userData) {
    }

    public void checkAntiStatus() {
    }

    public void openRealView() {
    }

    public void openPayLimit() {
    }

    public void doCallFunc(int funcId, String data, Bundle bundle, ICommonCallback callback) {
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
