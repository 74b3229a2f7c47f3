/* Stand-in for the PPTV game SDK's PptvVasAgent (outside code): members this project calls only. */
package com.pptv.vassdk.agent;

import android.app.Activity;
import android.content.Context;

import com.pptv.vassdk.agent.listener.ExitDialogListener;
import com.pptv.vassdk.agent.listener.LoginListener;
import com.pptv.vassdk.agent.listener.PayListener;
import com.pptv.vassdk.agent.model.LoginResult;
import com.pptv.vassdk.agent.model.PayResult;

import standin.StandIn;

public class PptvVasAgent {
    /**
     * Does nothing in this stub, whereas the PPTV SDK's init sets the SDK up for the given game
     * id.
     */
    public static void init(Activity activity, String gameId, boolean landscape) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Signs in with the account handed to the stand-in; without one the login is cancelled. */
    public static void startLoginActivity(Activity activity, final LoginListener listener) {
        final String account = StandIn.account();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    listener.onLoginCancel();
                } else {
                    listener.onLoginSuccess(new LoginResult(account, "pptv_" + account));
                }
            }
        });
    }

    /**
     * Opens no pay activity in this stub. The outcome is posted straight away, whereas the PPTV
     * SDK shows its own pay screen first.
     */
    public static void startPayActivity(Activity activity, String serverId, String roleId, String merchantOrder,
            int count, String amount, String productName, String orderId, final PayListener listener) {
        StandIn.charged(orderId, amount);
        final boolean paid = StandIn.paid();
        final PayResult result = new PayResult();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.onPaySuccess(result);
                } else {
                    listener.onPayFail(result);
                }
                listener.onPayFinish();
            }
        });
    }

    /** The exit dialog answers with the choice handed to the stand-in. */
    public static void onExit(Activity activity, final ExitDialogListener listener) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    listener.onExit();
                } else {
                    listener.onContinue();
                }
            }
        });
    }

    public static void showFloatingView(Activity activity) {
    }

    public static void releseFloatViewWindow() {
    }

    public static void statisticEnterGame(Context context) {
    }

    public static void statisticCreateRole(Context context) {
    }
}
