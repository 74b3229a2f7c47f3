/* Stand-in for the TT game SDK's TTSDKV2 (outside code): members this project calls only. Code 0 = success. */
package com.wett.cooperation.container;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.wett.cooperation.container.bean.GameInfo;
import com.wett.cooperation.container.bean.PayInfo;

import standin.StandIn;

public class TTSDKV2 {
    private static TTSDKV2 instance;
    private String gameId;
    private String uid;
    private String session;
    private SdkCallback<String> logoutListener;

    public static synchronized TTSDKV2 getInstance() {
        if (instance == null) {
            instance = new TTSDKV2();
        }
        return instance;
    }

    public void prepare(Application application) {
    }

    /** Init answers success; the game id is the package that initialised the SDK. */
    public void init(Activity activity, GameInfo info, boolean debug, int screenOrientation,
            SdkCallback<String> callback) {
        gameId = activity.getPackageName();
        answer(callback, 0, "init");
    }

    public void onCreate(Activity activity) {
    }

    public void setLogoutListener(SdkCallback<String> listener) {
        logoutListener = listener;
    }

    /** Signs in with the account handed to the stand-in; fails (-1) without one. */
    public void login(Activity activity, String type, final SdkCallback<String> callback) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    callback.onResult(-1, "no account");
                } else {
                    uid = account;
                    session = token;
                    callback.onResult(0, account);
                }
            }
        });
    }

    public String getUid() {
        return uid;
    }

    public String getGameId() {
        return gameId;
    }

    public String getSession() {
        return session;
    }

    public boolean isLogin() {
        return uid != null;
    }

    /** Pay answers failed (-1) unless the stand-in was set paid. */
    public void pay(Activity activity, PayInfo info, SdkCallback<String> callback) {
        StandIn.charged(info.getCpTradeNo(), info.getCpFee());
        answer(callback, StandIn.paid() ? 0 : -1, info.getCpTradeNo());
    }

    /** Signs out and tells the logout listener. */
    public void logout(Activity activity) {
        uid = null;
        session = null;
        if (logoutListener != null) {
            answer(logoutListener, 0, "logout");
        }
    }

    /** Used by the project as the exit prompt: 0 exits, 1 keeps playing, as the stand-in's choice says. */
    public void uninit(Activity activity, SdkCallback<String> callback) {
        answer(callback, StandIn.exit() ? 0 : 1, "uninit");
    }

    private static void answer(final SdkCallback<String> callback, final int code, final String data) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, data);
            }
        });
    }

    public void showFloatView(Activity activity) {
    }

    public void hideFloatView(Activity activity) {
    }

    public void submitGameRoleInfo(Activity activity, String sceneId, int serverId, String serverName, String roleId,
            String roleName, int roleLevel, int vipLevel, long power, String ext) {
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
