/* Stand-in for the Moge (Leyou) SDK's MGSDKManager (outside code): members this project calls only. */
package com.moge.sdk;

import android.app.Activity;
import android.content.Intent;

import com.moge.sdk.bean.RoleInfo;
import com.moge.sdk.listener.LoginResult;
import com.moge.sdk.listener.OnExitListener;
import com.moge.sdk.listener.OnLoginListener;
import com.moge.sdk.listener.OnPaymentListener;
import com.moge.sdk.listener.OnSwitchAccountListener;
import com.moge.sdk.listener.OnUserLogoutListener;
import com.moge.sdk.listener.PaymentResult;

import standin.StandIn;

/** Callbacks are posted to the main Looper. */
public class MGSDKManager {
    private static MGSDKManager instance;

    private OnUserLogoutListener logoutListener;
    private OnSwitchAccountListener switchAccountListener;

    public static synchronized MGSDKManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new MGSDKManager();
        }
        return instance;
    }

    public void init(Activity activity) {
    }

    public void onCreate() {
    }

    /** Kept for the SDK's own float menu, which this stand-in does not show. */
    public void setUserLogoutListener(OnUserLogoutListener listener) {
        logoutListener = listener;
    }

    /** Kept for the SDK's own float menu, which this stand-in does not show. */
    public void setSwitchAccountListener(OnSwitchAccountListener listener) {
        switchAccountListener = listener;
    }

    /**
     * Signs in with the account handed to StandIn (username = the account, memkey its token, sign
     * derived from both and the time); fails when none was handed.
     */
    public void login(Activity activity, boolean showDialog, final OnLoginListener listener) {
        final String account = StandIn.account();
        final LoginResult result = new LoginResult();
        if (account != null) {
            result.username = account;
            result.memkey = StandIn.token();
            result.logintime = String.valueOf(System.currentTimeMillis() / 1000);
            result.sign = Integer.toHexString((result.username + result.memkey + result.logintime).hashCode());
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onLoginFailure(-1, "no account");
                } else {
                    listener.onLoginSuccess(result);
                }
            }
        });
    }

    /** Ends the session without a callback (the logout listener serves the float menu's logout). */
    public void logout() {
    }

    /** Paid only when StandIn says so; otherwise a failure with the money handed in. */
    public void pay(Activity activity, String roleId, String roleName, String roleLevel, final String money,
            String serverId, String productName, String productDesc, String extra,
            final OnPaymentListener listener) {
        StandIn.charged(extra, money);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(new PaymentResult());
                } else {
                    listener.onPayFailure(-1, money, "cancelled");
                }
            }
        });
    }

    /** The exit dialog: onSuccess when StandIn chooses exit, onFailure when the player stays. */
    public void exit(Activity activity, final OnExitListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        });
    }

    public void updateGameRoleData(Activity activity, RoleInfo roleInfo) {
    }

    public void onStart() {
    }

    public void onRestart() {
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
