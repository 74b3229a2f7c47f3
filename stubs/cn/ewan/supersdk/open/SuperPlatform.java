/* Stand-in for the Ewan super SDK's SuperPlatform (outside code): members this project calls only. */
package cn.ewan.supersdk.open;

import android.app.Activity;
import android.content.Intent;

import standin.StandIn;

/**
 * Sign-in answers with the account handed to StandIn, pay is not paid unless StandIn.paid(), the
 * logout/exit dialog answers onGameExit only when StandIn.exit(); every listener is called back
 * later on the main Looper.
 */
public class SuperPlatform {
    private static final SuperPlatform INSTANCE = new SuperPlatform();
    private SuperLoginListener loginListener;

    public static SuperPlatform getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, InitInfo info, final SuperInitListener listener) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public void login(Activity activity, SuperLoginListener listener) {
        loginListener = listener;
        signIn(false);
    }

    /** A switch the SDK asked for is never pending in the stand-in. */
    public boolean isHasSwitchAccount() {
        return false;
    }

    public void switchAccount(Activity activity) {
        if (loginListener != null) {
            signIn(true);
        }
    }

    private void signIn(final boolean switchAccount) {
        final SuperLoginListener listener = loginListener;
        final String account = StandIn.account();
        final SuperLogin login = account == null ? null : new SuperLogin(account, StandIn.token());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (login == null) {
                    listener.onLoginFail("no account");
                } else if (switchAccount) {
                    listener.onSwitchAccountSuccess(login);
                } else {
                    listener.onLoginSuccess(login);
                }
            }
        });
    }

    public void pay(Activity activity, PayInfo info, final SuperPayListener listener) {
        StandIn.charged(info.cutsomInfo, info.price);
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onComplete();
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    public void logout(Activity activity, final SuperLogoutListener listener) {
        if (StandIn.exit()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGameExit();
                }
            });
        }
    }

    public void exit(Activity activity) {
    }

    public void collectData(Activity activity, CollectInfo info) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
