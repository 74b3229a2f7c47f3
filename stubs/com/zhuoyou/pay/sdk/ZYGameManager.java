/* Stand-in for the Zhuoyou pay SDK's ZYGameManager (outside code): members this project calls only. */
package com.zhuoyou.pay.sdk;

import android.app.Activity;

import com.zhuoyou.pay.sdk.entity.PayParams;
import com.zhuoyou.pay.sdk.listener.ZYInitListener;
import com.zhuoyou.pay.sdk.listener.ZYRechargeListener;

import standin.StandIn;

public class ZYGameManager {
    private ZYGameManager() {
    }

    public static void init(Activity activity, final ZYInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.iniSuccess();
            }
        });
    }

    /** Paid only when the stand-in was told so; otherwise the pay fails as cancelled. */
    public static void pay(final PayParams params, Activity activity, final ZYRechargeListener listener) {
        StandIn.charged(params.getOrderId(), params.getAmount());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.success(params, "paid");
                } else {
                    listener.fail(params, "cancelled");
                }
            }
        });
    }
}
