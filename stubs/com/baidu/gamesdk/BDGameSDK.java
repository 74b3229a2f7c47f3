/* Stand-in for the Baidu game SDK's BDGameSDK (outside code): members this project calls only. */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.Application;

import com.baidu.platformsdk.PayOrderInfo;

import standin.StandIn;

/**
 * Result codes as the adapter reads them: 0 success, -20 cancel, -21 failure (login), -30 pay
 * cancelled. Sign-in answers with the account handed to StandIn, pay is not paid unless
 * StandIn.paid(), the exit dialog calls back only when StandIn.exit(); all later on the main Looper.
 */
public class BDGameSDK {
    private static String loginUid;
    private static String accessToken;

    public static void initApplication(Application application) {
    }

    public static void oldDKSdkSetting(String appId, String appKey) {
    }

    public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
        final String desc = "init app " + setting.appId;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(0, desc, null);
            }
        });
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> response) {
    }

    public static void setSessionInvalidListener(IResponse<Void> response) {
    }

    public static void login(Activity activity, final IResponse<Void> response) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    response.onResponse(-21, "no account", null);
                } else {
                    loginUid = account;
                    accessToken = token;
                    response.onResponse(0, "login " + account, null);
                }
            }
        });
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void pay(Activity activity, final PayOrderInfo info, String notifyUrl,
                           final IResponse<PayOrderInfo> response) {
        StandIn.charged(info.getCooperatorOrderSerial(), info.getTotalPriceCent());
        final boolean paid = StandIn.paid();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    response.onResponse(0, "paid " + info.getCooperatorOrderSerial(), info);
                } else {
                    response.onResponse(-30, "cancelled " + info.getCooperatorOrderSerial(), info);
                }
            }
        });
    }

    public static void gameExit(Activity activity, final OnGameExitListener listener) {
        if (StandIn.exit()) {
            StandIn.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGameExit();
                }
            });
        }
    }

    public static void getAnnouncementInfo(Activity activity) {
    }

    public static void showFloatView(Activity activity) {
    }

    public static void closeFloatView(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
