/*
 * Stand-in for the ShouMeng SDK's ShouMengSDKManager (outside code): members this project calls
 * only. Every result goes to the listener handed over in sdkInit.
 */
package com.sdklm.shoumeng.sdk.game;

import android.app.Activity;
import android.content.Context;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;

import standin.StandIn;

public class ShouMengSDKManager {
    private static ShouMengSDKManager instance;
    private OnSDKListener listener;

    public static synchronized ShouMengSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShouMengSDKManager();
        }
        return instance;
    }

    /** Init answers success (0). */
    public void sdkInit(SDKInitInfo info) {
        listener = info.getSdkListener();
        final OnSDKListener l = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onInit(0);
            }
        });
    }

    /** Signs in with the account handed to the stand-in (0); fails (201) without one. */
    public void sdkLogin(SDKLoginInfo info) {
        final OnSDKListener l = listener;
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    l.onLogin(null, 201);
                } else {
                    l.onLogin(new CallbackInfo(account, "sm_" + account, token), 0);
                }
            }
        });
    }

    /** Pay answers 0 when the stand-in was set paid, else 402 (cancelled). */
    public void sdkPay(SDKPaymentInfo info) {
        StandIn.charged(info.getCpOrderId(), info.getMoney());
        final OnSDKListener l = listener;
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onPay(paid ? 0 : 402);
            }
        });
    }

    public void sdkLogout() {
        final OnSDKListener l = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onLogout(0);
            }
        });
    }

    /** The exit dialog: 0 exits, 201 keeps playing, as the stand-in's choice says. */
    public void exit() {
        final OnSDKListener l = listener;
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                l.onExit(exit ? 0 : 201);
            }
        });
    }

    public void sdkFloat(boolean show) {
    }

    public void onSdkResume(Activity activity) {
    }

    public void onSdkPause(Activity activity) {
    }

    public void sdkDestroy() {
    }

    public void sdkRoleInfo(GameRoleInfo info) {
    }
}
