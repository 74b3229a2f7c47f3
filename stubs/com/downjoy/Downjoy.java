/* Stand-in for the Downjoy SDK's Downjoy (outside code): members this project calls only. */
package com.downjoy;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

/**
 * Result codes as the adapter reads them: 2000 success, 2001 failure, 2002 cancel / stay in game.
 * Sign-in answers with the account handed to StandIn, pay is not paid unless StandIn.paid(), the
 * exit dialog answers StandIn.exit(); every listener is called back later on the main Looper.
 */
public class Downjoy {
    private static Downjoy instance;
    private int orders;

    public static Downjoy getInstance() {
        return instance;
    }

    public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
                                      String appKey, final InitListener listener) {
        if (instance == null) {
            instance = new Downjoy();
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitComplete();
            }
        });
        return instance;
    }

    public void setInitLocation(int location) {
    }

    public void showDownjoyIconAfterLogined(boolean show) {
    }

    public void setLogoutListener(LogoutListener listener) {
    }

    public void openLoginDialog(Activity activity, final CallbackListener<LoginInfo> listener) {
        final String account = StandIn.account();
        final LoginInfo info = account == null ? new LoginInfo(null, null, null)
                : new LoginInfo(account, "dj_" + account, StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(account == null ? 2001 : 2000, info);
            }
        });
    }

    public void openPaymentDialog(Activity activity, int money, String productId, String productName,
                                  String extraInfo, String serverName, String roleName,
                                  final CallbackListener<String> listener) {
        StandIn.charged(extraInfo, money);
        final String orderId = "dj" + (++orders) + "_" + Integer.toHexString((productId + extraInfo + money).hashCode());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(paid ? 2000 : 2002, orderId);
            }
        });
    }

    public void openExitDialog(Activity activity, final CallbackListener<String> listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.callback(exit ? 2000 : 2002, exit ? "exit" : "continue");
            }
        });
    }

    public void resume(Activity activity) {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
