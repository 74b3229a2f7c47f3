/*
 * Stand-in for the Xiaomi game center SDK's MiCommplatform (outside code): members this project calls only.
 * Codes: login 0 signed in, -102 failed; pay 0 paid, -18004 cancelled; exit 10001 exits, 10002 stays.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StandIn;

public class MiCommplatform {
    private static MiCommplatform instance;

    public static synchronized MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public static void setNeedCheckPayment(boolean check) {
    }

    /** Init takes the app info; it has no callback. */
    public static void Init(Application application, MiAppInfo appInfo) {
        getInstance();
    }

    /** Signs in with the account handed to the stand-in (uid = account, session = its token); -102 without one. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.finishLoginProcess(-102, null);
                } else {
                    listener.finishLoginProcess(0, new MiAccountInfo(account, token, "mi_" + account));
                }
            }
        });
    }

    /** Pay answers 0 (paid) when the stand-in was set paid, else -18004 (cancelled). */
    public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
        StandIn.charged(info.getCpOrderId(), info.getAmount());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(paid ? 0 : -18004);
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in. */
    public void miAppExit(Activity activity, final OnExitListner listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(exit ? 10001 : 10002);
            }
        });
    }

    /** No bonus is held for anyone: answers no reward. */
    public void checkBonus(Activity activity, final RewardListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess("", "", false);
            }
        });
    }
}
