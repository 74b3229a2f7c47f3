/* Stand-in for the 11wan (splus) SDK's PayManager (outside code): members this project calls only. */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import standin.StandIn;

/**
 * Failure codes as the adapter reads them: 8002 sign-in failed, 1003 pay not completed. Sign-in
 * answers with the account handed to StandIn, pay is not paid unless StandIn.paid(); every
 * callback comes later on the main Looper.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    private final FuctionManager fuctionManager = new FuctionManager();
    private JSONObject chanelInfo;
    private int gameId;
    private String gameKey;
    private LoginCallBack loginCallBack;
    private UserAccount user;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
    }

    public void init(Activity activity, int gameId, String gameKey, final InitCallBack callBack, boolean debug,
                     int orientation) {
        this.gameId = gameId;
        this.gameKey = gameKey;
        final JSONObject info = new JSONObject();
        try {
            info.put("gameid", gameId);
            info.put("orientation", orientation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                chanelInfo = info;
                callBack.initSuccess(0, info);
            }
        });
    }

    public JSONObject getSdkChanelInfo() {
        return chanelInfo;
    }

    public FuctionManager getFuctionManager() {
        return fuctionManager;
    }

    public void login(Activity activity, LoginCallBack callBack) {
        loginCallBack = callBack;
        signIn(false);
    }

    public void switchAccountSDK(Activity activity) {
        if (loginCallBack != null) {
            signIn(true);
        }
    }

    private void signIn(boolean switchAccount) {
        final LoginCallBack callBack = loginCallBack;
        final String account = StandIn.account();
        if (account == null) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    callBack.loginFaile(8002, "no account");
                }
            });
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = Integer.toHexString((account + timestamp + gameKey).hashCode());
        final UserAccount signedIn = new UserAccount(account, String.valueOf(gameId), timestamp, sign, switchAccount);
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                user = signedIn;
                callBack.loginSuccess(signedIn);
            }
        });
    }

    public void creatFloatButton(Activity activity, boolean show, int gravity, float position) {
    }

    public void rechargeByQuota(Activity activity, final RechargeBean bean, final RechargeCallBack callBack) {
        StandIn.charged(bean.outOrderid, bean.money);
        final boolean paid = StandIn.paid() && user != null;
        final UserAccount payer = user;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.rechargeOrderId(bean.outOrderid);
                if (paid) {
                    callBack.rechargeSuccess(payer);
                } else {
                    callBack.rechargeFaile(1003, "not paid");
                }
            }
        });
    }

    public void sendGameStatics(Activity activity, String type, String serverId, String userId, String serverName,
                                String roleId, String roleName, String roleLevel, String vipLevel, String extra1, String extra2,
                                String extra3) {
    }

    public void exitSDK() {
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
