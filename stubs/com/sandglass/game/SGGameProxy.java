/* Stand-in for the Sandglass (Linyou) game SDK's SGGameProxy (outside code): members this project calls only. */
package com.sandglass.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sandglass.game.interf.SGCommonResult;
import com.sandglass.game.interf.SGExitCallbackInf;
import com.sandglass.game.interf.SGPayCallBackInf;
import com.sandglass.game.interf.SGReportDataBackInf;
import com.sandglass.game.interf.SGRoleOptCallBackInf;
import com.sandglass.game.interf.SGUserListenerInf;
import com.sandglass.game.model.SGGameConfig;
import com.sandglass.game.model.SGResult;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/** Sign-in and logout results go to the user listener; every callback is posted to the main Looper. */
public class SGGameProxy {
    private static final SGGameProxy INSTANCE = new SGGameProxy();

    private SGUserListenerInf userListener;
    private String uid;
    private String uName;
    private boolean floatMenuShown;

    public static SGGameProxy instance() {
        return INSTANCE;
    }

    private static void answer(final SGCommonResult callback, final SGResult result) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(result, new Bundle());
            }
        });
    }

    public void initWithConfig(Activity activity, SGGameConfig config, SGCommonResult callback) {
        // Always answers success on the main Looper, whatever the config holds; the activity and
        // config are ignored.
        answer(callback, new SGResult(true, "init success"));
    }

    public void setUserListener(Activity activity, SGUserListenerInf listener) {
        userListener = listener;
    }

    public void applicationInit(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void initServer(Activity activity, String serverId, SGCommonResult callback) {
        answer(callback, new SGResult(true, serverId));
    }

    /** Signs in with the account handed to StandIn (msg = JSON of uid and token); fails when none was handed. */
    public void login(Activity activity, Object extra) {
        final String account = StandIn.account();
        String msg = "no account";
        if (account != null) {
            try {
                msg = new JSONObject().put("uid", account).put("token", StandIn.token()).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        // The listener is captured now, so a setUserListener call made after login does not
        // redirect this answer.
        final SGResult result = new SGResult(account != null, msg);
        final SGUserListenerInf listener = userListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(result);
            }
        });
    }

    public void logout(Activity activity, Object extra) {
        final SGUserListenerInf listener = userListener;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                uid = null;
                uName = null;
                listener.onLogout(new SGResult(true, "logout"));
            }
        });
    }

    /** This stand-in has no in-SDK account change: the adapter logs out instead. */
    public boolean isSupportChangeAccount(Activity activity, Object extra) {
        return false;
    }

    /** Logs out, then signs in again. */
    public void changeAccount(Activity activity, Object extra) {
        // Both calls post, so onLogout, which clears uid and uName, runs before onLogin, but the
        // account for the new sign-in is read here, before either runs.
        logout(activity, extra);
        login(activity, extra);
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    /**
     * Only a flag is set; no menu is drawn and nothing in this stub reads the flag.
     */
    public void showFloatMenu(Activity activity) {
        floatMenuShown = true;
    }

    public void hideFloatMenu(Activity activity) {
        floatMenuShown = false;
    }

    /** Paid only when StandIn says so; otherwise an unsuccessful result. */
    public void payFixed(Activity activity, String productName, String productId, int amount, int count,
            String extra, SGPayCallBackInf callback) {
        StandIn.charged(extra, amount);
        pay(callback);
    }

    /** Paid only when StandIn says so; otherwise an unsuccessful result. */
    public void payUnFixed(Activity activity, String productName, String productId, int amount, int count,
            String extra, SGPayCallBackInf callback) {
        StandIn.charged(extra, amount);
        pay(callback);
    }

    private static void pay(final SGPayCallBackInf callback) {
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onPay(new SGResult(paid, paid ? "paid" : "cancelled"));
            }
        });
    }

    /** The stand-in has its own exit dialog. */
    public boolean has3rdExitView(Activity activity) {
        return true;
    }

    /** The exit dialog: onExit when StandIn chooses exit, no callback when the player stays. */
    public void exit(Activity activity, final SGExitCallbackInf callback) {
        // When the player stays no callback fires, and onNo3rdExiterProvide is never called here.
        if (!StandIn.exit()) {
            return;
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onExit();
            }
        });
    }

    public void submitExtendData(Activity activity, Map data) {
    }

    public void createRole(Activity activity, String roleName, String roleId, String extra,
            final SGRoleOptCallBackInf callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCreate(new SGResult(true, "created"));
            }
        });
    }

    public void upgradeRole(Activity activity, String roleName, String roleLevel, String roleId, String extra,
            final SGRoleOptCallBackInf callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpgrade(new SGResult(true, "upgraded"));
            }
        });
    }

    public void reportOptData(Activity activity, String roleName, String roleId, String roleLevel, String optType,
            String extra1, String extra2, final SGReportDataBackInf callback) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onCallBack(new SGResult(true, "reported"));
            }
        });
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
