/* Stand-in for the BlueStacks SDK's BSGameSDK (outside code): members this project calls only. */
package com.shunwang.bluestack.open;

import android.app.Activity;

import standin.StandIn;

/** Codes: 0 success, -1 failure, -10 sign-in failed, -20 pay not completed. */
public class BSGameSDK {
    private static final BSGameSDK INSTANCE = new BSGameSDK();

    public static BSGameSDK getInstance() {
        return INSTANCE;
    }

    public void initSdk(Activity activity, String appId, String partnerId, BSOrientation orientation,
                        final BSCallbackListener<String> listener, BSEnvironment environment) {
        // Init always answers 0 and ignores the partner id, orientation and environment.
        StandIn.post(() -> listener.callback(0, "init " + appId));
    }

    public void login(Activity activity, final BSCallbackListener<LoginResult> listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                listener.callback(-10, null);
            } else {
                listener.callback(0, new LoginResult(account, token));
            }
        });
    }

    public void logout(Activity activity, final BSCallbackListener<String> listener) {
        StandIn.post(() -> listener.callback(0, "logout"));
    }

    public void pay(Activity activity, PayData data, final BSCallbackListener<String> listener) {
        StandIn.charged(data.cpOrderNo, data.getOrder_money());
        final String order = data.cpOrderNo;
        // Pay answers -20 when StandIn says unpaid, and the result is the order number either way.
        final int code = StandIn.paid() ? 0 : -20;
        StandIn.post(() -> listener.callback(code, order));
    }
}
