/* Stand-in for the 37wan SDK's SQwanCore (outside code): members this project calls only. */
package com.sqwan.msdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sqwan.msdk.api.SQResultListener;

import java.util.HashMap;

import standin.StandIn;

/**
 * Imitates the 37wan core as a lazily created singleton that answers through StandIn.post. init
 * keeps the app key, which login returns as the gid entry with the token and package name; if init
 * has not run, that entry is null. changeAccount just repeats login. logout answers from
 * StandIn.exit() and pay from StandIn.paid(). The switch-account listener is stored and never
 * called.
 */
public class SQwanCore {
    private static SQwanCore instance;
    private String appKey;
    private SQResultListener switchAccountListener;

    public static synchronized SQwanCore getInstance() {
        if (instance == null) {
            instance = new SQwanCore();
        }
        return instance;
    }

    /** Init answers success. */
    public void init(Context context, String appKey, final SQResultListener listener) {
        this.appKey = appKey;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new Bundle());
            }
        });
    }

    /** Kept for account switches started from the SDK's own UI, which the stand-in has none of. */
    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    /** Signs in with the account handed to the stand-in; fails without one. */
    public void login(final Context context, final SQResultListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onFailture(-1, "no account");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putString("gid", appKey);
                    bundle.putString("pid", context.getPackageName());
                    listener.onSuccess(bundle);
                }
            }
        });
    }

    public void changeAccount(Context context, SQResultListener listener) {
        login(context, listener);
    }

    /** Used by the project as the exit prompt: success when the stand-in's choice is to exit. */
    public void logout(Context context, final SQResultListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    listener.onSuccess(new Bundle());
                } else {
                    listener.onFailture(0, "stay");
                }
            }
        });
    }

    /** Pay fails (cancelled) unless the stand-in was set paid. */
    public void pay(Context context, final String orderId, String productName, String desc, String serverId,
            String serverName, String extend, String roleId, String roleName, int roleLevel, final int money, int rate,
            final SQResultListener listener) {
        StandIn.charged(orderId, money);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putInt("money", money);
                    listener.onSuccess(bundle);
                } else {
                    listener.onFailture(-1, "cancelled");
                }
            }
        });
    }

    public void submitRoleInfo(HashMap<String, String> roleInfo) {
    }

    public void creatRole(Context context, String serverId) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
