/*
 * Stand-in for the Vivo union SDK's VivoUnionSDK (outside code): members this project calls only.
 * Sign-in answers on the registered account callback, read when the answer is delivered (the
 * project registers it after calling login).
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class VivoUnionSDK {
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug) {
    }

    /** No channel info: the stand-in is not installed through a channel. */
    public static String getChannelInfo(Context context) {
        return "";
    }

    /** Signs in with the account handed to the stand-in; cancelled without one. */
    public static void login(Activity activity) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback == null) {
                    return;
                }
                if (account == null) {
                    accountCallback.onVivoAccountLoginCancel();
                } else {
                    accountCallback.onVivoAccountLogin("vivo_" + account, account, token);
                }
            }
        });
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Pay answers "0" (paid) when the stand-in was set paid, else "-1". */
    public static void pay(Activity activity, final VivoPayInfo info, final VivoPayCallback callback) {
        StandIn.charged(info.orderId, info.productPrice);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(info.orderId, paid, paid ? "0" : "-1");
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
    }
}
