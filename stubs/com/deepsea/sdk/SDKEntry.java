/* Stand-in for the 921 game (deepsea) SDK's SDKEntry (outside code): members this project calls only. */
package com.deepsea.sdk;

import android.app.Activity;
import android.content.Intent;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;

import standin.StandIn;

/**
 * Sign-in answers code 0 with the account handed to StandIn, or fails; pay is not paid unless
 * StandIn.paid(); every callback comes later on the main Looper.
 */
public class SDKEntry {
    private static final SDKEntry INSTANCE = new SDKEntry();

    public static SDKEntry getSdkInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, boolean landscape, final InitCallback callback, boolean debug) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                // Init always succeeds with code 0; no failure callback is ever made.
                callback.onInitSuccess(0, "init success");
            }
        });
    }

    /**
     * The logout callback is discarded, so no SDK-side logout ever reaches the game here.
     */
    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
    }

    public void login(Activity activity, final LoginCallback callback) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onLoginFailed(-1, "no account");
                } else {
                    callback.onLoginSuccess(0, new LoginResult(account, token));
                }
            }
        });
    }

    public void pay(HashMap<String, String> params, final PayCallback callback, Activity activity) {
        StandIn.charged(params.get("game_no"), params.get("pay_money"));
        final boolean paid = StandIn.paid();
        final String orderId = params.get("game_no");
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callback.onPaySuccess(0, orderId);
                } else {
                    callback.onPayFailed(-1, "not paid " + orderId);
                }
            }
        });
    }

    public void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel,
                               String serverId, String serverName, String userMoney, String vipLevel,
                               String roleCreateTime) {
    }

    public void sdkOnCreate(Activity activity) {
    }

    public void sdkOnStart(Activity activity) {
    }

    public void sdkOnRestart(Activity activity) {
    }

    public void sdkOnResume(Activity activity) {
    }

    public void sdkOnPause(Activity activity) {
    }

    public void sdkOnStop(Activity activity) {
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
    }

    /**
     * Ignores its arguments, as no SDK screen ever returns a result in this stub.
     */
    public void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
