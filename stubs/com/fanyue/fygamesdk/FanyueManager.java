/* Stand-in for the Fanyue SDK's FanyueManager (outside code): members this project calls only. */
package com.fanyue.fygamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import standin.StandIn;

/**
 * Results come back as a Message (what = the code handed in, obj = the info) on the caller's
 * Handler, sent later on the main Looper. Sign-in answers with the account handed to StandIn
 * (resultCode 0) or fails with -1; pay answers statusCode 0 only when StandIn.paid().
 */
public class FanyueManager {
    private static FanyueManager instance;

    public static FanyueManager getInstance(Context context) {
        if (instance == null) {
            instance = new FanyueManager();
        }
        return instance;
    }

    public void showLoginView(Handler handler, int what) {
        LoginCallbackInfo info = new LoginCallbackInfo();
        String account = StandIn.account();
        if (account == null) {
            info.resultCode = -1;
        } else {
            info.resultCode = 0;
            info.userId = account;
            info.fyid = "fy_" + account;
        }
        answer(handler, what, info);
    }

    public void showPayView(int areaId, String serverName, String roleId, String roleName, int roleLevel, int what,
                            Handler handler, int amount, boolean fixedAmount, String extra) {
        StandIn.charged(extra, amount);
        PayCallbackInfo info = new PayCallbackInfo();
        info.statusCode = StandIn.paid() ? 0 : -1;
        answer(handler, what, info);
    }

    private static void answer(final Handler handler, final int what, final Object info) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(what, info).sendToTarget();
            }
        });
    }

    public void addFloatView(Activity activity, int x, int y) {
    }

    public void removeFloatView() {
    }

    public void gameRoleCreate(int serverId, String serverName, String roleId, String roleName) {
    }

    public void gameRoleLogin(int serverId, String serverName, String roleId, String roleName, int roleLevel) {
    }

    public void recycle() {
    }
}
