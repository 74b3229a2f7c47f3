/* Stand-in for the QQ5 game SDK's QQ5Sdk (outside code): members this project calls only. */
package com.qq5sdk.api;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

public class QQ5Sdk {
    private static QQ5Sdk instance;

    public static synchronized QQ5Sdk getInstance() {
        if (instance == null) {
            instance = new QQ5Sdk();
        }
        return instance;
    }

    /** Init answers success: the splash is dismissed. */
    public void init(Activity activity, int screenOrientation, String appId, String appKey, boolean debug,
            final SplashDismissCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.onDismiss();
            }
        });
    }

    public void setDebugEnabled(boolean enabled) {
    }

    public void login(Activity activity, LoginCallBack callBack) {
        login(activity, callBack, true);
    }

    /** Signs in with the account handed to the stand-in; fails without one. */
    public void login(Activity activity, final LoginCallBack callBack, boolean autoLogin) {
        // Shows no login screen in this stub and ignores autoLogin, whereas the QQ5 SDK presents
        // its own login UI.
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callBack.failed("no account");
                } else {
                    callBack.success(account, "qq5_" + account, token);
                }
            }
        });
    }

    /** Pay answers cancelled unless the stand-in was set paid. */
    public void onPay(Activity activity, final String orderId, String chargeMount, String productName, String amount,
            String callBackInfo, final PayCallBack callBack) {
        StandIn.charged(orderId, amount);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    callBack.success(orderId);
                } else {
                    callBack.cancel();
                }
            }
        });
    }

    /** The exit dialog: exit is called back only when the stand-in's choice is to exit. */
    public void handleBackAction(Activity activity, final ExitCallBack callBack) {
        if (StandIn.exit()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    callBack.exit();
                }
            });
        }
    }

    /**
     * Switches nothing in this stub. finish is posted at once, whereas the QQ5 SDK lets the user
     * change account first.
     */
    public void switchAccount(Activity activity, final SwitchAccountCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.finish();
            }
        });
    }

    /**
     * Always reports success here and sends the role data nowhere, whereas the QQ5 SDK reports the
     * role's entry to its service.
     */
    public void enterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
            final EnterGameCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void updateLevel(String roleName, String roleLevel, final UpdateLevelCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }

    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
