/* Stand-in for the Sogou game SDK's SogouGamePlatform (outside code): members this project calls only. */
package com.sogou.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.bean.v2.PayParam;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import standin.StandIn;

/**
 * Imitates the Sogou platform with fixed answers sent through StandIn.post.
 * getInstance(configured) replaces the shared instance and posts initSuccess if the builder set a
 * listener. Only the builder's gid and initListener are kept. login and switchUser build a
 * UserInfo from StandIn.account(), with gid, a dash and StandIn.token() as the session key. pay
 * records the charge and reports the result of StandIn.paid(). exit calls onCompleted only when
 * StandIn.exit() is true.
 */
public class SogouGamePlatform {
    private static SogouGamePlatform instance = new SogouGamePlatform();
    private int gid;
    private InitCallbackListener initListener;

    public static SogouGamePlatform getInstance() {
        return instance;
    }

    /** Takes the configured platform and answers init success on its listener. */
    public static SogouGamePlatform getInstance(SogouGamePlatform configured) {
        instance = configured;
        final InitCallbackListener listener = configured.initListener;
        if (listener != null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.initSuccess();
                }
            });
        }
        return instance;
    }

    public static class Builder {
        private final SogouGamePlatform platform = new SogouGamePlatform();

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder attachContext(Context context) {
            return this;
        }

        public Builder gid(int gid) {
            platform.gid = gid;
            return this;
        }

        public Builder developMode(boolean developMode) {
            return this;
        }

        public Builder initListener(InitCallbackListener listener) {
            platform.initListener = listener;
            return this;
        }

        public SogouGamePlatform build() {
            return platform;
        }
    }

    /** Signs in with the account handed to the stand-in; fails without one. */
    public void login(Activity activity, final LoginCallbackListener listener) {
        final UserInfo user = signedIn();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.loginFail(-1, "no account");
                } else {
                    listener.loginSuccess(0, user);
                }
            }
        });
    }

    public void switchUser(Activity activity, final SwitchUserListener listener) {
        final UserInfo user = signedIn();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (user == null) {
                    listener.switchFail(-1, "no account");
                } else {
                    listener.switchSuccess(0, user);
                }
            }
        });
    }

    private UserInfo signedIn() {
        String account = StandIn.account();
        return account == null ? null : new UserInfo(account, gid + "-" + StandIn.token());
    }

    public FloatMenu createFloatMenu(Activity activity, boolean show) {
        return new FloatMenu();
    }

    /** Pay answers failed unless the stand-in was set paid. */
    public void pay(Activity activity, PayParam param, final PayCallbackListener listener) {
        StandIn.charged(param.getAppData(), param.getAmount());
        final boolean paid = StandIn.paid();
        final String appData = param.getAppData();
        final String orderId = "sogou-" + gid + "-" + Integer.toHexString(String.valueOf(appData).hashCode());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paySuccess(orderId, appData);
                } else {
                    listener.payFail(-1, null, appData);
                }
            }
        });
    }

    /** The exit dialog completes only when the stand-in's choice is to exit. */
    public void exit(final OnExitListener listener) {
        if (StandIn.exit()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted();
                }
            });
        }
    }

    public void onTerminate() {
    }
}
