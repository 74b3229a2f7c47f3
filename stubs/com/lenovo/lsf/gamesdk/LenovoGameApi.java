/* Stand-in for the Lenovo game SDK's LenovoGameApi (outside code): members this project calls only. */
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

import standin.StandIn;

/** Callbacks are posted to the main Looper. */
public class LenovoGameApi {
    private static final int PAID = 1001;
    private static final int CANCELLED = 1003;

    public static void doInit(Activity activity, String appId) {
    }

    /** Signs in with the account handed to StandIn (data = its token); fails when none was handed. */
    public static void doAutoLogin(Activity activity, final IAuthResult result) {
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(token != null, token);
            }
        });
    }

    /** Paid (1001) only when StandIn says so; otherwise cancelled (1003). */
    public static void doPay(Activity activity, String appKey, GamePayRequest request, final IPayResult result) {
        StandIn.charged((String) request.params.get("exorderno"), request.params.get("price"));
        final boolean paid = StandIn.paid();
        final String orderId = String.valueOf(request.params.get("exorderno"));
        final String extras = String.valueOf(request.params.get("cpprivateinfo"));
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onPayResult(paid ? PAID : CANCELLED, orderId, extras);
            }
        });
    }

    /** The quit dialog: success when StandIn chooses exit, failure when the player stays. */
    public static void doQuit(Activity activity, final IAuthResult result) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                result.onFinished(exit, exit ? "quit" : "stay");
            }
        });
    }
}
