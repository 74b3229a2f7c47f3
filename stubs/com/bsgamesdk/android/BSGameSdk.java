/* Stand-in for the Bilibili game SDK's BSGameSdk (outside code): members this project calls only. */
package com.bsgamesdk.android;

import android.app.Activity;
import android.os.Bundle;

import com.bsgamesdk.android.callbacklistener.AccountCallBackListener;
import com.bsgamesdk.android.callbacklistener.BSGameSdkError;
import com.bsgamesdk.android.callbacklistener.CallbackListener;
import com.bsgamesdk.android.callbacklistener.ExitCallbackListener;
import com.bsgamesdk.android.callbacklistener.InitCallbackListener;
import com.bsgamesdk.android.callbacklistener.OrderCallbackListener;

import standin.StandIn;

public class BSGameSdk {
    private static BSGameSdk instance;

    /** Creates the instance that getInstance hands out from then on. */
    public static void initialize(boolean debug, Activity activity, String merchantId, String gameId,
                                  String serverId, String appKey, final InitCallbackListener initListener,
                                  ExitCallbackListener exitListener) {
        instance = new BSGameSdk();
        StandIn.post(() -> initListener.onSuccess());
    }

    public static BSGameSdk getInstance() {
        return instance;
    }

    /**
     * The listener is dropped, so this stub never reports an invalid account through
     * onAccountInvalid.
     */
    public void setAccountListener(AccountCallBackListener listener) {
    }

    /**
     * No login screen is shown; the bundle is built from StandIn's account and token.
     */
    public void login(final CallbackListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                listener.onFailed(new BSGameSdkError(-1, "no account"));
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("uid", account);
            bundle.putString("username", "user_" + account);
            bundle.putString("access_token", token);
            bundle.putString("expire_times", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
            bundle.putString("refresh_token", "refresh-" + token);
            bundle.putString("nickname", "nick_" + account);
            listener.onSuccess(bundle);
        });
    }

    public void logout(final CallbackListener listener) {
        StandIn.post(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("tips", "logged out");
            listener.onSuccess(bundle);
        });
    }

    public void notifyZone(String serverId, String serverName, String roleId, String roleName) {
    }

    public void createRole(String roleName, String roleId) {
    }

    /**
     * Only outTradeNo and totalFee are used; orderSign and the other arguments are ignored and
     * nothing is verified.
     */
    public void pay(int uid, String username, String role, String serverId, int totalFee, int gameMoney,
                    final String outTradeNo, final String subject, String body, String extensionInfo,
                    String notifyUrl, String orderSign, final OrderCallbackListener listener) {
        StandIn.charged(outTradeNo, totalFee);
        if (StandIn.paid()) {
            StandIn.post(() -> listener.onSuccess(subject, outTradeNo));
        } else {
            StandIn.post(() -> listener.onFailed(outTradeNo, new BSGameSdkError(-2, "not paid")));
        }
    }

    /** The exit dialog: answers the choice handed to StandIn; staying calls nothing back. */
    public void exit(final ExitCallbackListener listener) {
        if (StandIn.exit()) {
            StandIn.post(() -> listener.onExit());
        }
    }
}
