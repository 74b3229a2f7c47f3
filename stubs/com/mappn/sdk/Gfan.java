/* Stand-in for the Gfan SDK's Gfan (outside code): members this project calls only. */
package com.mappn.sdk;

import android.app.Activity;

import com.mappn.sdk.exit.ExitControl;
import com.mappn.sdk.gfanpay.GfanPay;
import com.mappn.sdk.gfanpay.GfanPayResult;
import com.mappn.sdk.init.InitControl;
import com.mappn.sdk.uc.LoginControl;
import com.mappn.sdk.uc.LoginResult;

import standin.StandIn;

/**
 * Sign-in answers with the account handed to StandIn, pay is not paid (user break) unless
 * StandIn.paid(), the exit dialog answers StandIn.exit(); every listener is called back later on
 * the main Looper.
 */
public class Gfan {
    public static void init(Activity activity, final InitControl.Listener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }

    public static void login(Activity activity, final LoginControl.Listener listener) {
        String account = StandIn.account();
        final LoginResult result = account == null ? new LoginResult(LoginResult.LoginType.Failed, null, null)
                : new LoginResult(LoginResult.LoginType.Common, account, StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    public static void pay(Activity activity, String orderId, int amount, String title, String description,
                           String extra, final GfanPay.Listener listener) {
        StandIn.charged(orderId, amount);
        final GfanPayResult result = new GfanPayResult(
                StandIn.paid() ? GfanPayResult.StatusCode.Success : GfanPayResult.StatusCode.UserBreak, orderId);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(result);
            }
        });
    }

    public static void exit(Activity activity, final ExitControl.Listener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.exit(exit);
            }
        });
    }
}
