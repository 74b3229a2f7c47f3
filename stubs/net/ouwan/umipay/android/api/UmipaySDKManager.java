/*
 * Stand-in for the Umipay (Ouwan) SDK's UmipaySDKManager (outside code): members this project
 * calls only. Sign-in results go to the account listener handed over in initSDK.
 */
package net.ouwan.umipay.android.api;

import android.app.Activity;

import java.security.MessageDigest;

import standin.StandIn;

public class UmipaySDKManager {
    private static GameParamInfo params;
    private static AccountCallbackListener accountListener;

    /** Init answers success (0) and keeps the account listener. */
    public static void initSDK(Activity activity, GameParamInfo info, final InitCallbackListener initListener,
            AccountCallbackListener listener) {
        params = info;
        accountListener = listener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                initListener.onSdkInitFinished(0, "init");
            }
        });
    }

    /** Signs in with the account handed to the stand-in (0, signed); fails (-1) without one. */
    public static void showLoginView(Activity activity) {
        final AccountCallbackListener listener = accountListener;
        final String account = StandIn.account();
        final GameUserInfo user;
        if (account == null) {
            user = null;
        } else {
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            user = new GameUserInfo(account, timestamp, sign(account + timestamp + params.appSecret));
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(user == null ? -1 : 0, user);
            }
        });
    }

    private static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Pay answers 2 (paid) when the stand-in was set paid, else -1. */
    public static void showPayView(Activity activity, UmipaymentInfo info, final PayCallbackListener listener) {
        StandIn.charged(info.getTradeno(), info.getPayMoney());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onPay(paid ? 2 : -1);
            }
        });
    }

    /** The exit dialog: 4 exits, 3 keeps playing, as the stand-in's choice says. */
    public static void exitSDK(Activity activity, final ExitDialogCallbackListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(exit ? 4 : 3);
            }
        });
    }

    public static void setGameRolerInfo(Activity activity, int type, GameRolerInfo info) {
    }
}
