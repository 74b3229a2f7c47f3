/*
 * Stand-in for the Muzhiwan SDK's MzwSdkController (outside code): members this project calls only.
 * Codes: 1 success; 0 failed (no account handed, or not paid).
 */
package com.muzhiwan.sdk.core;

import android.app.Activity;

import com.muzhiwan.sdk.core.callback.MzwInitCallback;
import com.muzhiwan.sdk.core.callback.MzwLoignCallback;
import com.muzhiwan.sdk.core.callback.MzwPayCallback;
import com.muzhiwan.sdk.service.MzwOrder;

import standin.StandIn;

public class MzwSdkController {
    private static MzwSdkController instance;

    public static synchronized MzwSdkController getInstance() {
        if (instance == null) {
            instance = new MzwSdkController();
        }
        return instance;
    }

    /** Init answers success. */
    public void init(Activity activity, int screen, final MzwInitCallback callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(1, "init success");
            }
        });
    }

    /** Signs in with the handed account: 1 and its token; 0 without one. */
    public void doLogin(final MzwLoignCallback callback) {
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(token == null ? 0 : 1, token);
            }
        });
    }

    /** Pay answers 1 (paid) when the stand-in was set paid, else 0. */
    public void doPay(final MzwOrder order, final MzwPayCallback callback) {
        StandIn.charged(order.getExtern(), order.getMoney());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(paid ? 1 : 0, order);
            }
        });
    }

    public void destory() {
    }
}
