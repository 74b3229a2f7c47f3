/* Stand-in for the YXF SDK's YXFSDKManager (outside code): members this project calls only. */
package com.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.OnLoginListener;
import com.game.sdk.domain.OnPayStatusChanged;
import com.game.sdk.domain.PayResult;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.RolecallBack;
import com.game.sdk.domain.onRoleListener;

import standin.StandIn;

/** Signs in with the account handed to StandIn; pay results go to the one static listener. */
public class YXFSDKManager {
    private static final YXFSDKManager INSTANCE = new YXFSDKManager();
    private static volatile OnPayStatusChanged payListener;

    public static YXFSDKManager getInstance(Context context) {
        return INSTANCE;
    }

    public static void setOnPayStatusChanged(OnPayStatusChanged listener) {
        payListener = listener;
    }

    /** Answers (posted) loginSuccess with the handed account, loginError when none was handed. */
    public void showLogin(Activity activity, boolean showBack, final OnLoginListener listener) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    LoginErrorMsg error = new LoginErrorMsg();
                    error.code = -1;
                    error.msg = "no account";
                    listener.loginError(error);
                } else {
                    LogincallBack back = new LogincallBack();
                    back.userId = account;
                    back.username = "yxf_" + account;
                    back.udtoken = token;
                    listener.loginSuccess(back);
                }
            }
        });
    }

    /** Answers (posted) the static pay listener: code 1 when paid, 2 (not paid) otherwise. */
    public void showPay(Activity activity, String roleId, String money, String serverId,
            String productName, String productDesc, String orderId) {
        StandIn.charged(orderId, money);
        final int code = StandIn.paid() ? 1 : 2;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (payListener != null) {
                    payListener.onPayStatusChanged(new PayResult(code));
                }
            }
        });
    }

    public void showFloatView() {
    }

    public void removeFloatView() {
    }

    public void LoginOut(boolean showLogin) {
    }

    /** Answers (posted) onSuccess. */
    public void getRoleInfo(Context context, RoleInfo roleInfo, int type, final onRoleListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(new RolecallBack());
            }
        });
    }
}
