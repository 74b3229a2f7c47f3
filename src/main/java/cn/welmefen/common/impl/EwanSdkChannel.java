/*
 * Adapts one channel's SuperPlatform SDK to the host's plugin interfaces. init2 keeps the host
 * callbacks and a ChargeProcessor, reads app id, packet id and sign key from metadata, and starts
 * the SDK. login2 then stores the openid and username the SDK returns and hands them, with the
 * token, to ChargeProcessor.postOrder through reportLogin. openid also acts as the signed-in
 * marker: switchAccount2 and the SDK's switch notice clear it, and submitExtendData2 sends role
 * data only while it is non-empty. Payment and login outcomes reach the ChargeProcessor as codes,
 * while init results and account switches go to the StatusCallback2.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.ewan.supersdk.open.CollectInfo;
import cn.ewan.supersdk.open.InitInfo;
import cn.ewan.supersdk.open.PayInfo;
import cn.ewan.supersdk.open.SuperCollectRoleData;
import cn.ewan.supersdk.open.SuperInitListener;
import cn.ewan.supersdk.open.SuperLogin;
import cn.ewan.supersdk.open.SuperLoginListener;
import cn.ewan.supersdk.open.SuperLogoutListener;
import cn.ewan.supersdk.open.SuperPayListener;
import cn.ewan.supersdk.open.SuperPlatform;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.ExtraPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import org.json.JSONException;
import org.json.JSONObject;

public class EwanSdkChannel implements ActivityPlugin, SdkPlugin, ExtraPlugin, ExtendDataPlugin {
    /**
     * Last activity handed in by most entry points; onShow and the exit callbacks in isSupported
     * use this stored value rather than their own argument.
     */
    private Activity activity;
    private String appId;
    private String packetId;
    private String signKey;
    private StatusCallback2 gameCallback;
    private MetaDataReader metaDataUtil;
    /**
     * Set when a login or switch succeeds and cleared to an empty string when an account switch
     * starts; submitExtendData2 checks it for emptiness.
     */
    private String openid;
    private String username;
    /**
     * Receives login data through postOrder, login failures through setStatus, and payment results
     * through setCode.
     */
    ChargeProcessor callback;

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void onShow(Activity activity) {
        // 游戏是否已经在切换账号
        if (SuperPlatform.getInstance().isHasSwitchAccount()) {
            DebugLog.log("ewan.switchAccount");
            // The switch uses the stored activity, so it depends on an earlier call such as init2
            // having set that field.
            SuperPlatform.getInstance().switchAccount(EwanSdkChannel.this.activity);
        }
    }

    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 callback, ChargeProcessor chargeProcessor) {
        this.activity = activity;
        this.gameCallback = callback;
        this.callback = chargeProcessor;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        SuperPlatform.getInstance().onCreate(activity);

        // Prefixing with an empty string turns whatever getAppId and getPacketId return into a
        // String; a null result becomes the text "null".
        appId = "" + metaDataUtil.getAppId(activity);
        packetId = "" + metaDataUtil.getPacketId(activity);
        signKey = metaDataUtil.getGamePrivateKey(activity);

        InitInfo info = new InitInfo();
        info.setAppId(appId);
        info.setSignKey(signKey);
        info.setPacketid(packetId);
        // Both outcomes go through onFailure and are told apart only by the code: 0 after success
        // and -1 after failure. The SDK's reason text is not passed on.
        SuperPlatform.getInstance().init(activity, info, new SuperInitListener() {
            @Override
            public void onSuccess() {
                gameCallback.onFailure("初始化成功", 0);
            }

            @Override
            public void onFail(String reason) {
                gameCallback.onFailure("初始化失败,获取参数失败", -1);
            }
        });
    }

    /**
     * Builds {"openid", "token"} from the stored openid and the given token, then posts it with
     * the stored username. The fourth argument is "1" for an account switch and null for a first
     * login. If put throws JSONException, postOrder is not called and the stack trace is only
     * printed.
     */
    private void reportLogin(String token,boolean changeUser) {
        JSONObject json = new JSONObject();
        try {
            json.put("openid", openid);
            json.put("token", token);
            if (changeUser){
                callback.postOrder(openid, username, json, "1", null);
            }else {
                callback.postOrder(openid, username, json, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;

        DebugLog.log("登陆开始--");
        // Each listener branch either reports a new identity through reportLogin or signals
        // failure with setStatus(-1); failure and cancel are handled the same way.
        SuperPlatform.getInstance().login(this.activity, new SuperLoginListener() {
            @Override
            public void onLoginSuccess(SuperLogin superLogin) {
                openid = superLogin.getOpenid();
                username = superLogin.getUsername();
                reportLogin(superLogin.getToken(),false);
            }

            @Override
            public void onLoginFail(String reason) {
                callback.setStatus(-1);
            }

            @Override
            public void onLoginCancel() {
                callback.setStatus(-1);
            }

            @Override
            public void onNoticeGameToSwitchAccount() {
                DebugLog.log("************************** onNoticeGameToSwitchAccount");
                // Clearing the identity here keeps submitExtendData2 from sending role data until
                // a new login or switch stores an openid.
                openid = "";
                username = "";
                // The host is told with code 4 that the account changed, before any new login
                // result arrives.
                gameCallback.onFinish("切换账号成功", 4);
            }

            @Override
            public void onSwitchAccountSuccess(SuperLogin superLogin) {
                DebugLog.log("************************** onSwitchAccountSuccess");
                gameCallback.onFinish("切换账号成功", 4);
                openid = superLogin.getOpenid();
                username = superLogin.getUsername();
                // isChangeUser is set on the shared login singleton before reportLogin runs, so
                // the flag is already true when postOrder is called.
                CommonBackLoginInfo.getInstance().isChangeUser = true;
                reportLogin(superLogin.getToken(),true);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo payInfo) {
        this.activity = activity;
        PayInfo info = new PayInfo();
        // getAmount is divided by 100 in integer arithmetic, so an amount of 650 becomes a price
        // of 6.
        info.setPrice(payInfo.getAmount() / 100);
        info.setServerId(payInfo.getServerId());
        info.setProductName(payInfo.getProductName());
        // A non-zero charge mount is used directly as the product count. Otherwise the count is
        // derived from the price: amount 600 with rate 10 gives (600 / 100) * 10 = 60.
        if (payInfo.getChargeMount() != 0) {
            info.setProductNumber(payInfo.getChargeMount());
        } else {
            info.setProductNumber((payInfo.getAmount() / 100) * payInfo.getRate());
        }
        info.setCutsomInfo(payInfo.getCallBackInfo());
        // The SDK result maps to setCode: 0 on completion, and -2 on both cancel and failure.
        SuperPlatform.getInstance().pay(this.activity, info, new SuperPayListener() {

            @Override
            public void onComplete() {
                callback.setCode(0);
            }

            @Override
            public void onCancel() {
                callback.setCode(-2);
            }

            @Override
            public void onFail(String reason) {
                callback.setCode(-2);
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Calling isSupported starts the SDK logout flow and returns true at once, without waiting
        // for a callback. Whichever logout callback fires exits the SDK with the stored activity
        // and sends onSuspend with code 0; the two differ only in the message.
        SuperPlatform.getInstance().logout(this.activity, new SuperLogoutListener() {
            @Override
            public void onGamePopExitDialog() {
                SuperPlatform.getInstance().exit(EwanSdkChannel.this.activity);
                gameCallback.onSuspend("弹出游戏自带的退出确认框", 0);
            }

            @Override
            public void onGameExit() {
                SuperPlatform.getInstance().exit(EwanSdkChannel.this.activity);
                gameCallback.onSuspend("游戏退出", 0);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // The identity is cleared before the new login, so role data is held back until
        // onLoginSuccess stores the next openid.
        openid = "";
        username = "";
        login2(activity, loginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean logEnabled) {
        this.activity = activity;
    }

    @Override
    public void preload() {
    }

    /**
     * Each host lifecycle hook forwards to the SDK hook of the same name; onExit2, called when the
     * host is destroyed, calls the SDK's onDestroy.
     */
    @Override
    public void onStart2(Activity activity) {
        SuperPlatform.getInstance().onStart(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        SuperPlatform.getInstance().onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        DebugLog.log("ewan.onResume");
        SuperPlatform.getInstance().onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        SuperPlatform.getInstance().onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        SuperPlatform.getInstance().onStop(activity);
    }

    @Override
    public void onExit2(Activity activity) {
        SuperPlatform.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        SuperPlatform.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
        // Reports role creation to the SDK. The role level string must parse as a decimal int;
        // otherwise Integer.parseInt throws NumberFormatException on the caller's thread.
        CollectInfo info = new CollectInfo(
                SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.createRole),
                sdkExtendData.getServceId(),
                sdkExtendData.getServceName(),
                sdkExtendData.getRoleId(),
                sdkExtendData.getRoleName(),
                Integer.parseInt(sdkExtendData.getRoleLevel()), "create role");
        SuperPlatform.getInstance().collectData(activity, info);
    }

    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData sdkExtendData) {
        this.activity = activity;
        // Login-role data is sent only after a login or switch has stored a non-empty openid.
        if (!TextUtils.isEmpty(openid)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A Looper is prepared on the worker thread so the SDK call can create
                    // Handlers there. The looper is quit safely before loop(), so this thread
                    // ends once the queued messages are handled.
                    Looper.prepare();
                    CollectInfo info = new CollectInfo(
                            SuperCollectRoleData.getCollectRoleDataType(SuperCollectRoleData.loginRole),
                            sdkExtendData.getServceId(),
                            sdkExtendData.getServceName(),
                            sdkExtendData.getRoleId(),
                            sdkExtendData.getRoleName(),
                            Integer.parseInt(sdkExtendData.getRoleLevel()), "login role");
                    SuperPlatform.getInstance().collectData(activity, info);
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // The channel id is the userId held by the shared CommonBackLoginInfo singleton, not a
        // value taken from the SDK login.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.1.3";
    }

    @Override
    public String getSdkVersion() {
        return "ewan";
    }

    @Override
    public void initExtra(Context context, boolean debugMode, Handler handler) {
    }
}
