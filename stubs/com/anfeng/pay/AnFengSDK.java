/* Stand-in for the AnFeng SDK's AnFengSDK (outside code): members this project calls only. */
package com.anfeng.pay;

import android.app.Activity;
import android.app.Application;

import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import standin.StandIn;

public class AnFengSDK {
    /** The one listener sdkInit registers; every later result goes to it. */
    private static AnFengSDKListener listener;

    public static void init(Application application) {
    }

    public static void sdkInit(Activity activity, AnFengSDKListener sdkListener) {
        listener = sdkListener;
        final AnFengSDKListener l = sdkListener;
        StandIn.post(() -> l.onInitSuccess());
    }

    public static void Login(Activity activity) {
        final AnFengSDKListener l = listener;
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(() -> {
            if (account == null) {
                l.onLoginFailure("no account");
            } else {
                l.onLoginSuccess(account, token);
            }
        });
    }

    /** The SDK's exit view: answers the choice handed to StandIn; staying calls nothing back. */
    public static void Logout(Activity activity) {
        final AnFengSDKListener l = listener;
        if (StandIn.exit()) {
            StandIn.post(() -> l.onLogout());
        }
    }

    public static void changeAccount(Activity activity) {
        final AnFengSDKListener l = listener;
        StandIn.post(() -> l.onChangeUser());
    }

    public static void pay(Activity activity, OrderInfo order, String notifyUrl) {
        StandIn.charged(order.getOrderId(), order.getAmount());
        final AnFengSDKListener l = listener;
        final String msg = String.valueOf(order);
        if (StandIn.paid()) {
            StandIn.post(() -> l.onPaySuccess(msg));
        } else {
            StandIn.post(() -> l.onPayCancel());
        }
    }

    public static void setRoleData(Activity activity, String roleId, String roleName, int roleLevel,
                                   String serverId, String serverName) {
    }
}
