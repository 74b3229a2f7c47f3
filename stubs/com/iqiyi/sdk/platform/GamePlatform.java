/*
 * Stand-in for the iQiyi (PPS) game SDK's GamePlatform (outside code): members this project calls only.
 * Results go, posted, to the listeners added with addLoginListener / addPaymentListener.
 * Codes: login 0 signed in (uid = account, sign derived from its token), -1 no account (an empty
 * user); payment 0 paid, -1 not paid.
 */
package com.iqiyi.sdk.platform;

import android.app.Activity;

import com.iqiyi.sdk.listener.LoginListener;
import com.iqiyi.sdk.listener.PayListener;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

public class GamePlatform {
    private static GamePlatform instance;
    private final List<LoginListener> loginListeners = new ArrayList<>();
    private final List<PayListener> payListeners = new ArrayList<>();

    public static synchronized GamePlatform getInstance() {
        if (instance == null) {
            instance = new GamePlatform();
        }
        return instance;
    }

    /** Init answers success. */
    public void initPlatform(Activity activity, String gameId, final GamePlatformInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    public void addPaymentListener(PayListener listener) {
        payListeners.add(listener);
    }

    /** Signs in with the handed account. */
    public void iqiyiUserLogin(Activity activity) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                GameUser user = new GameUser();
                if (account != null) {
                    user.uid = account;
                    user.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    user.sign = Integer.toHexString((token + user.timestamp).hashCode());
                }
                for (LoginListener l : loginListeners) {
                    l.loginResult(account == null ? -1 : 0, user);
                }
            }
        });
    }

    /** Signs the current account out, then signs in with the handed account. */
    public void iqiyiChangeAccount(Activity activity) {
        iqiyiUserLogout(activity);
        iqiyiUserLogin(activity);
    }

    /** Signs out: the login listeners hear logout(). */
    public void iqiyiUserLogout(Activity activity) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener l : loginListeners) {
                    l.logout();
                }
            }
        });
    }

    /** Pay answers 0 (paid) when the stand-in was set paid, else -1. */
    public void iqiyiPayment(Activity activity, int money, String roleId, String serverId, String developerInfo) {
        StandIn.charged(developerInfo, money);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                for (PayListener l : payListeners) {
                    l.paymentResult(paid ? 0 : -1);
                }
            }
        });
    }

    public void initSliderBar(Activity activity) {
    }

    public void enterGame(Activity activity, String serverId) {
    }

    public void createRole(Activity activity, String serverId) {
    }
}
