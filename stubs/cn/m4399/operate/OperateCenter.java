/* Stand-in for the 4399 operate SDK's OperateCenter (outside code): members this project calls only. */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class OperateCenter {
    private static OperateCenter instance;
    private OperateCenterConfig config;
    private User user;

    public interface OnInitGloabListener {
        void onInitFinished(boolean isSwitchAccount, User currentUser);

        void onUserAccountLogout(boolean isGuest, int switchUserPolicy);

        void onSwitchUserAccountFinished(boolean success, User user);
    }

    public interface OnLoginFinishedListener {
        void onLoginFinished(boolean success, int resultCode, User user);
    }

    public interface OnRechargeFinishedListener {
        void onRechargeFinished(boolean success, int resultCode, String reason);
    }

    public interface OnQuitGameListener {
        void onQuitGame(boolean gameQuit);
    }

    public static synchronized OperateCenter getInstance() {
        if (instance == null) {
            instance = new OperateCenter();
        }
        return instance;
    }

    /** 0 = success, 1 = no account signed in, 2 = cancelled. */
    public static String getResultMsg(int resultCode) {
        switch (resultCode) {
        case 0:
            return "success";
        case 1:
            return "no account";
        default:
            return "cancelled";
        }
    }

    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    /** Init answers success, with no user signed in yet. */
    public void init(Context context, final OnInitGloabListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitFinished(false, user);
            }
        });
    }

    /** Signs in with the account handed to the stand-in; fails (code 1, empty user) without one. */
    public void login(Activity activity, final OnLoginFinishedListener listener) {
        final String account = StandIn.account();
        final User signedIn = account == null ? new User(null, null, null, null)
                : new User(account, "4399_" + account, account, StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    user = null;
                    listener.onLoginFinished(false, 1, signedIn);
                } else {
                    user = signedIn;
                    listener.onLoginFinished(true, 0, signedIn);
                }
            }
        });
    }

    public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
        login(activity, listener);
    }

    public boolean isLogin() {
        return user != null;
    }

    /** Pay answers cancelled unless the stand-in was set paid. */
    public void recharge(Activity activity, final int money, final String orderId, String productName,
            final OnRechargeFinishedListener listener) {
        StandIn.charged(orderId, money);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onRechargeFinished(true, 0, "paid " + money + " for " + orderId);
                } else {
                    listener.onRechargeFinished(false, 2, getResultMsg(2));
                }
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in. */
    public void shouldQuitGame(Activity activity, final OnQuitGameListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onQuitGame(exit);
            }
        });
    }

    public void setServer(String serverId) {
    }

    public void destroy() {
        user = null;
    }
}
