/* Stand-in for the Lehihi (zqhy) SDK's LehihiGameSDKApi (outside code): members this project calls only. */
package com.zqhy.sdk.platform;

import android.app.Activity;

import com.zqhy.sdk.callback.ExitCallBack;
import com.zqhy.sdk.callback.GameDataReFreshCallBack;
import com.zqhy.sdk.callback.InitCallBack;
import com.zqhy.sdk.callback.LoginCallBack;
import com.zqhy.sdk.callback.PayCallBack;
import com.zqhy.sdk.callback.ReLoginCallBack;
import com.zqhy.sdk.model.GameDataParams;
import com.zqhy.sdk.model.PayParams;

import standin.StandIn;

/** Callbacks are posted to the main Looper. */
public class LehihiGameSDKApi {
    private static final LehihiGameSDKApi INSTANCE = new LehihiGameSDKApi();

    private ReLoginCallBack reLoginCallBack;

    public static LehihiGameSDKApi getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int gameId, String packageId, final InitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onInitSuccess();
            }
        });
    }

    public void registerReLoginCallBack(ReLoginCallBack callBack) {
        reLoginCallBack = callBack;
    }

    /** Signs in with the account handed to StandIn (uid and username = the account); fails when none was handed. */
    public void login(Activity activity, final LoginCallBack callBack) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.onLoginFailure("no account");
                } else {
                    callBack.onLoginSuccess(account, account, token);
                }
            }
        });
    }

    /** Paid only when StandIn says so; otherwise the pay is cancelled. */
    public void pay(Activity activity, final PayParams params, final PayCallBack callBack) {
        StandIn.charged(params.extendsinfo, params.amount);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onPaySuccess("paid " + params.amount + " for " + params.extendsinfo);
                } else {
                    callBack.onPayCancel();
                }
            }
        });
    }

    /** The exit dialog: onExit when StandIn chooses exit, onContinueGame when the player stays. */
    public void exit(Activity activity, int orientation, final ExitCallBack callBack, Object extra) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callBack.onExit();
                } else {
                    callBack.onContinueGame();
                }
            }
        });
    }

    public void reFreshGameData(Activity activity, GameDataParams params, final GameDataReFreshCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.reFreshOk();
            }
        });
    }
}
