/*
 * Stand-in for the Weibo game SDK's WeiboGameSDKAPI (outside code): members this project calls
 * only. Result codes: 1 success, 2 error, 3 cancel.
 */
package com.weibo.game.sdk;

import android.app.Activity;
import android.provider.Settings;

import com.weibo.game.sdk.callback.SinaGameCallBack;
import com.weibo.game.sdk.callback.SinaUser;

import standin.StandIn;

public class WeiboGameSDKAPI {

    public static void init(Activity activity) {
    }

    /** Signs in with the account handed to the stand-in; an error (2) without one. */
    public static void login(Activity activity, final SinaGameCallBack callBack) {
        final String account = StandIn.account();
        final SinaUser user = account == null ? null : new SinaUser(account, "weibo_" + account,
                activity.getPackageName(),
                Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID),
                StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    callBack.onResult(2, "no account");
                } else {
                    callBack.onResult(1, user);
                }
            }
        });
    }

    /** Pay answers cancelled (3) unless the stand-in was set paid (1). */
    public static void pay(Activity activity, final int amount, String subject, String desc, final String ext,
            final SinaGameCallBack callBack) {
        StandIn.charged(ext, amount);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.onResult(1, "paid " + amount + " for " + ext);
                } else {
                    callBack.onResult(3, "cancelled");
                }
            }
        });
    }

    /** The exit dialog: 1 exits, 3 keeps playing, as the stand-in's choice says. */
    public static void exit(Activity activity, final SinaGameCallBack callBack) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onResult(exit ? 1 : 3, exit ? "exit" : "continue");
            }
        });
    }

    public static void logout(Activity activity) {
    }
}
