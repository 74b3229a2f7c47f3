/* Stand-in for the CH SDK's CHSdk (outside code): members this project calls only. */
package com.chsdk.api;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

public class CHSdk {

    public static void init(Activity activity, int orientation, final InitCallBack callBack) {
        // isTestDebug is always false, and updateDialogClosed and exit are never called.
        StandIn.post(() -> callBack.initFinished(false));
    }

    public static void login(Activity activity, final LoginCallBack callBack, boolean autoLogin) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                callBack.failed("no account");
            } else {
                callBack.success("user_" + account, account, token);
            }
        });
    }

    public static void switchAccount(Activity activity, final SwitchAccountCallBack callBack) {
        StandIn.post(() -> callBack.finish());
    }

    /**
     * Only orderId and amount reach StandIn; the other pay arguments are ignored.
     */
    public static void onlinePay(Activity activity, final String orderId, int amount, int gameMoney,
                                 String productName, String callBackInfo, final PayCallBack callBack) {
        StandIn.charged(orderId, amount);
        if (StandIn.paid()) {
            StandIn.post(() -> callBack.success(orderId));
        } else {
            StandIn.post(() -> callBack.failed("not paid: " + orderId));
        }
    }

    /** The exit dialog: answers the choice handed to StandIn; staying calls nothing back. */
    public static void handleBackAction(Activity activity, final ExitCallBack callBack) {
        if (StandIn.exit()) {
            StandIn.post(() -> callBack.exit());
        }
    }

    public static void enterGame(Activity activity, String serverId, String serverName, String roleId,
                                 String roleName, int roleLevel, final EnterGameCallBack callBack) {
        StandIn.post(() -> callBack.success());
    }

    public static void updateLevel(String roleName, int roleLevel, final UpdateRoleCallBack callBack) {
        StandIn.post(() -> callBack.success());
    }

    /**
     * Does nothing, as onlinePay already answers directly.
     */
    public static void handleCHPayStatus(Activity activity, Intent data, int requestCode, int resultCode) {
    }
}
