/*
 * Stand-in for the Nox (bignox) SDK's NoxSDKPlatform (outside code): members this project calls only.
 * Status codes: init 1005 success; login, consume, logout 0 success, -1 failed or not paid;
 * exit 0 exits, 4101 cancelled.
 */
package com.bignox.sdk;

import android.app.Activity;

import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import standin.StandIn;

public class NoxSDKPlatform {
    private static NoxSDKPlatform instance;
    private KSAppEntity app;
    private OnLogoutListener logoutListener;

    public static synchronized NoxSDKPlatform getInstance() {
        if (instance == null) {
            instance = new NoxSDKPlatform();
        }
        return instance;
    }

    /** Init answers success (1005). */
    public static void init(final KSAppEntity app, Activity activity, final OnInitListener listener) {
        getInstance().app = app;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSAppEntity>(1005, "init success", app));
            }
        });
    }

    /** Kept for logouts from the floating window, which the stand-in has none of. */
    public void registerLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    /** Signs in with the handed account (uid = account, token = its token); -1 without one. */
    public void noxLogin(final OnLoginListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.finish(new NoxEvent<KSUserEntity>(-1, "no account", null));
                } else {
                    listener.finish(new NoxEvent<KSUserEntity>(0, "login success",
                            new KSUserEntity(account, token)));
                }
            }
        });
    }

    /** Pay answers 0 (paid) when the stand-in was set paid, else -1. */
    public void noxConsume(final KSConsumeEntity consume, KSUserRoleEntity role, final OnConsumeListener listener) {
        StandIn.charged(consume.getGoodsOrderId(), consume.getOrderCoin());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSConsumeEntity>(paid ? 0 : -1, paid ? "paid" : "not paid", consume));
            }
        });
    }

    /** Signs out: answers 0. */
    public void noxLogout(final OnLogoutListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSUserEntity>(0, "logout", null));
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in: 0 exits, 4101 stays. */
    public void noxExit(final OnExitListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.finish(new NoxEvent<KSAppEntity>(exit ? 0 : 4101, exit ? "exit" : "cancel", app));
            }
        });
    }

    public void noxDestroy() {
    }

    public void noxPause() {
    }

    public void noxResume() {
    }
}
