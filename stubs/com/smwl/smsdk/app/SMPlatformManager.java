/* Stand-in for the x7 SDK's SMPlatformManager (outside code): members this project calls only. */
package com.smwl.smsdk.app;

import android.app.Activity;

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import standin.StandIn;

public class SMPlatformManager {
    private static SMPlatformManager instance;

    public static synchronized SMPlatformManager getInstance() {
        if (instance == null) {
            instance = new SMPlatformManager();
        }
        return instance;
    }

    /** Init answers success. */
    public void init(Activity activity, String appKey, final SMInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /** Signs in with the account handed to the stand-in (its token as the token key); fails without one. */
    public void Login(Activity activity, final SMLoginListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onLoginFailed("no account");
                } else {
                    listener.onLoginSuccess(new SMUserInfo(token));
                }
            }
        });
    }

    /** Pay answers cancelled unless the stand-in was set paid. */
    public void Pay(Activity activity, final PayInfo info, final SMPayListener listener) {
        StandIn.charged(info.game_orderid, info.game_price);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(info.game_orderid);
                } else {
                    listener.onPayCancell(info.game_orderid);
                }
            }
        });
    }
}
