/* Stand-in for the Gionee game SDK's GamePayManager (outside code): members this project calls only. */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;

import standin.StandIn;

/** Pay is not paid unless StandIn.paid(); the callback comes later on the main Looper. */
public class GamePayManager {
    private static final GamePayManager INSTANCE = new GamePayManager();

    public static GamePayManager getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, final String payToken, final GamePayCallBack callBack) {
        StandIn.charged(payToken, null);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCreateOrderSuccess(payToken);
                if (paid) {
                    callBack.onPaySuccess();
                } else {
                    callBack.onPayFail(new Exception("not paid"));
                }
            }
        });
    }
}
