/* Stand-in for the Ld SDK's LdSdkManger (outside code): members this project calls only. */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

import standin.StandIn;

/** Callbacks are posted to the main Looper; code 0 is success. */
public class LdSdkManger {
    private static final LdSdkManger INSTANCE = new LdSdkManger();

    private String gameId;

    public static LdSdkManger getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, LdInfo info, final InitCallBack callBack) {
        gameId = info.gameId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, "init success");
            }
        });
    }

    /** Signs in with the account handed to StandIn (code 0); code 1 when none was handed. */
    public void showLoginView(Activity activity, final LoginCallBack callBack) {
        final String account = StandIn.account();
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        final String sign = account == null ? null
                : Integer.toHexString((account + timestamp + gameId + StandIn.token()).hashCode());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.callback(1, null, null, null, "no account");
                } else {
                    callBack.callback(0, account, timestamp, sign, "login success");
                }
            }
        });
    }

    /** Paid (code 0) only when StandIn says so; otherwise cancelled (code 1). */
    public void showChargeView(Activity activity, final LdPayInfo payInfo, final PayCallback callback) {
        StandIn.charged(payInfo.orderId, payInfo.amount);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(paid ? 0 : 1, payInfo.orderId, payInfo.amount, payInfo.productId,
                        paid ? "paid" : "cancelled");
            }
        });
    }

    /** The exit dialog: code 0 when StandIn chooses exit, 1 when the player stays. */
    public void showExitView(Activity activity, final ExitCallBack callBack) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFinish(exit ? 0 : 1, exit ? "exit" : "stay");
            }
        });
    }

    public void enterGame(Activity activity, LdGameInfo info, final EntryCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.callback(0, "entered");
            }
        });
    }

    public void showFloatView(Activity activity) {
    }

    public void DoRelease(Activity activity) {
    }
}
