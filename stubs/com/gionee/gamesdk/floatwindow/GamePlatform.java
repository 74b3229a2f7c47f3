/* Stand-in for the Gionee game SDK's GamePlatform (outside code): members this project calls only. */
package com.gionee.gamesdk.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.gionee.gameservice.ui.QuitGameCallback;
import com.gionee.gsp.GnEFloatingBoxPositionModel;

import standin.StandIn;

/**
 * Sign-in answers with the account handed to StandIn (onError without one), the quit dialog answers
 * StandIn.exit(); every listener is called back later on the main Looper.
 */
public class GamePlatform {
    public interface LoginListener {
        void onSuccess(AccountInfo accountInfo);

        void onError(Object error);

        void onCancel();
    }

    public static void init(Application application, String appKey) {
    }

    public static void requestFloatWindowsPermission(Activity activity) {
    }

    public static void setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel position) {
    }

    /**
     * Shows no sign-in screen and ignores autoLogin, unlike the Gionee SDK, whose sign-in runs
     * through its account service: here the account and token come from StandIn, and the player id
     * is only a hash of the account.
     */
    public static void loginAccount(Activity activity, boolean autoLogin, final LoginListener listener) {
        final String account = StandIn.account();
        final AccountInfo info = new AccountInfo();
        if (account != null) {
            info.mUserId = account;
            info.mPlayerId = "p" + Integer.toHexString(account.hashCode());
            info.mToken = StandIn.token();
            info.mNickName = "amigo_" + account;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onError("no account");
                } else {
                    listener.onSuccess(info);
                }
            }
        });
    }

    public static void quitGame(Activity activity, final QuitGameCallback callback) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callback.onQuit();
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
