/* Stand-in for the LB SDK's LBUser (outside code): members this project calls only. */
package com.lb.sdk.plugin;

import com.lb.sdk.LBSDK;
import com.lb.sdk.bean.LoginResult;
import com.lb.sdk.bean.Response;
import com.lb.sdk.listener.ILBSDKListener;

import standin.StandIn;

public class LBUser {
    private static final LBUser INSTANCE = new LBUser();

    public static LBUser getInstance() {
        return INSTANCE;
    }

    /** Signs in with the account handed to StandIn (code 1); code 0 when none was handed. */
    public void login() {
        final String account = StandIn.account();
        final String time = String.valueOf(System.currentTimeMillis() / 1000);
        final String sign = account == null ? null : Integer.toHexString((account + time + StandIn.token()).hashCode());
        LBSDK.getInstance().answer(new LBSDK.Callback() {
            @Override
            public void to(ILBSDKListener listener) {
                if (account == null) {
                    listener.onLoginResult(new LoginResult(0, null, null, null));
                } else {
                    listener.onLoginResult(new LoginResult(1, account, time, sign));
                }
            }
        });
    }

    /** This stand-in has its own exit dialog and nothing else optional. */
    public boolean isSupport(String method) {
        return "exit".equals(method);
    }

    /** The exit dialog: code 1 when StandIn chooses exit, 0 when the player stays. */
    public void exit() {
        final boolean exit = StandIn.exit();
        LBSDK.getInstance().answer(new LBSDK.Callback() {
            @Override
            public void to(ILBSDKListener listener) {
                listener.onExit(exit ? new Response(1, "exit") : new Response(0, "stay"));
            }
        });
    }
}
