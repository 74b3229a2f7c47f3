/* Stand-in for the YinHu (songshu) SDK's YinHuUser (outside code): members this project calls only. */
package com.songshu.sdk.plugin;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.verify.UToken;

import standin.StandIn;

/** Answers through the YHSDK listener, posted. */
public class YinHuUser {
    private static final YinHuUser INSTANCE = new YinHuUser();

    public static YinHuUser getInstance() {
        return INSTANCE;
    }

    /** onAuthResult with the handed account; onResult(5) (login failed) when none was handed. */
    public void login() {
        final String account = StandIn.account();
        final String token = StandIn.token();
        YHSDK.getInstance().answer(new YHSDK.Callback() {
            @Override
            public void to(IYHActivitySDKListener listener) {
                if (account == null) {
                    listener.onResult(5, "login failed");
                } else {
                    listener.onAuthResult(new UToken(account, "yh_" + account, token));
                }
            }
        });
    }

    /** The account is switched in the SDK's own view: onSwitchAccount. */
    public void switchLogin() {
        YHSDK.getInstance().answer(new YHSDK.Callback() {
            @Override
            public void to(IYHActivitySDKListener listener) {
                listener.onSwitchAccount();
            }
        });
    }

    /** The exit dialog answers StandIn.exit(): quit confirmed or cancelled. */
    public void exit() {
        final boolean exit = StandIn.exit();
        YHSDK.getInstance().answer(new YHSDK.Callback() {
            @Override
            public void to(IYHActivitySDKListener listener) {
                if (exit) {
                    listener.onSureQuitResult();
                } else {
                    listener.onCancelQuitResult();
                }
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
    }
}
