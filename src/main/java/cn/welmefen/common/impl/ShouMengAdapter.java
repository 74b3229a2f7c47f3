/*
 * Bridges the common plugin interfaces to a channel SDK manager. init2 stores the activity and
 * both callbacks, registers one shared listener and starts the SDK. Login, pay, logout and exit
 * results then arrive asynchronously in that listener, which turns them into setStatus, setCode,
 * postOrder or StatusCallback2 calls. Most calls fetch the manager by activity, but init,
 * resume/pause and destroy use the copy cached in sdkManager, so init2 must run before
 * setLogEnabled or onExit2. userId stays null until a successful login and gates the floating
 * button, and isGameLogout lets onLogout tell a game-started logout from one started inside the
 * SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;

import com.sdklm.entity.CallbackInfo;
import com.sdklm.entity.GameRoleInfo;
import com.sdklm.entity.SDKInitInfo;
import com.sdklm.entity.SDKLoginInfo;
import com.sdklm.entity.SDKPaymentInfo;
import com.sdklm.listener.OnSDKListener;
import com.sdklm.shoumeng.sdk.app.GameApplication;
import com.sdklm.shoumeng.sdk.game.ShouMengSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouMengAdapter implements SdkPlugin, ApplicationPlugin, ExtendDataPlugin {

    /**
     * Receives init, floating-button logout and exit outcomes; set in init2.
     */
    private StatusCallback2 resultCallback;
    /**
     * Receives pay codes, login failure status and the login payload for postOrder; set in init2.
     */
    private ChargeProcessor userCallback;
    /**
     * Last activity handed to any entry point; the listener uses it to show the floating button
     * after login.
     */
    private Activity activity;
    private String userId;
    private String lastUserId;
    /**
     * True only between switchAccount2 calling sdkLogout and the matching successful onLogout,
     * which resets it.
     */
    private boolean isGameLogout;
    private ShouMengSDKManager sdkManager;
    /**
     * Single listener registered in init2, so every SDK callback for this adapter runs through it
     * and the callback fields must already be set when the SDK calls back.
     */
    private OnSDKListener sdkListener = new OnSDKListener() {
        @Override
        public void onPay(int i) {
            // Only code 0 is passed on as success (0); 402 and every other code report -2.
            if (i == 0) {
                userCallback.setCode(0);
            } else if (402 == i) {
                userCallback.setCode(-2);
            } else {
                userCallback.setCode(-2);
            }
        }

        @Override
        public void onLogout(int i) {
            DebugLog.log("isGameLogout = " + isGameLogout + " , onLogout code = " + i);
            if (i == 0) {  //退出成功
                // A logout started by switchAccount2 is swallowed here because login2 has already
                // been called again; any other successful logout is reported as an account switch
                // with code 0, and non-zero codes are ignored.
                if (isGameLogout) {
                    DebugLog.log("on game logout success");
                    isGameLogout = false;
                } else {
                    DebugLog.log("on float ball logout success");
                    resultCallback.onFinish("浮标切换账号", 0);
                }
            }
        }

        @Override
        public void onLogin(CallbackInfo callbackInfo, int i) {
            if (i == 0) {  //登录成功
                // Both ids get the same value, so postOrder always receives matching current and
                // previous ids from this adapter.
                userId = callbackInfo.getUserId();
                lastUserId = userId;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", callbackInfo.getUserId());
                    jsonObject.put("login_account", callbackInfo.getUserAccount());
                    jsonObject.put("session_id", callbackInfo.getTokenInfo());
                    jsonObject.put("platform_api_version", 2);
                } catch (JSONException e) {
                    // If a put fails the exception is only printed and the partly filled object is
                    // still posted.
                    e.printStackTrace();
                }
                userCallback.postOrder(userId, lastUserId, jsonObject, null, null);
                // The floating button is shown only after a login succeeds.
                ShouMengSDKManager.getInstance(activity).sdkFloat(true);
            } else if (201 == i) {
                userCallback.setStatus(-1);
            } else if (203 == i) {
                userCallback.setStatus(-1);
            }
        }

        @Override
        public void onInit(int i) {
            if (i == 0) {
                // Both init outcomes go through onFailure and differ only by code: 0 on success,
                // -1 on failure.
                resultCallback.onFailure("初始化成功", 0);
            } else {
                resultCallback.onFailure("初始化失败,获取参数失败", -1);
            }

        }

        @Override
        public void onExit(int i) {
            // Exit outcomes go to onSuspend; codes other than 0 and 201 are dropped.
            if (i == 0) {   //确认退出
                resultCallback.onSuspend("游戏退出", 0);
            } else if (201 == i) { //继续游戏
                resultCallback.onSuspend("继续游戏", -1);
            }

        }
    };

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 resultCallback, ChargeProcessor callback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.userCallback = callback;

        // Cached here because setLogEnabled and onExit2 use this field instead of looking the
        // manager up again.
        sdkManager = ShouMengSDKManager.getInstance(this.activity);
        SDKInitInfo splashInfo = new SDKInitInfo();
        splashInfo.setContext(this.activity);
        splashInfo.setDebug(false);
        // The listener must be attached before sdkInit, since init success or failure is delivered
        // only through it.
        splashInfo.setSdkListener(sdkListener);
        JSONObject jsonObject = new JSONObject();
        try {
            if (sdkInitInfo.isLandScape()) {// true 横屏  false 竖屏
                // The orientation flag is the only entry in the extension JSON.
                jsonObject.put("sdkIslandspace", true);
            } else {
                jsonObject.put("sdkIslandspace", false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        splashInfo.setExtStr(jsonObject.toString());

        sdkManager.sdkInit(splashInfo);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {

        this.activity = activity;
        SDKLoginInfo loginInfo = new SDKLoginInfo();
        loginInfo.setActivity(activity);
        // Returns immediately; the result arrives in sdkListener.onLogin, and sdkLoginInfo is not
        // read.
        ShouMengSDKManager.getInstance(activity).sdkLogin(loginInfo);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo payResultCallback) {
        this.activity = activity;
        SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
        paymentInfo.setCpOrderId(payResultCallback.getOrderId());
        paymentInfo.setGameGold(payResultCallback.getProductName());   // 商品名称
        // For example an amount of 600 becomes 6.
        paymentInfo.setMoney(payResultCallback.getAmount() / 100);    // 转化为元
        paymentInfo.setRate(payResultCallback.getRate());
        // A zero amount selects pay type 0; any other amount selects pay type 1.
        if (payResultCallback.getAmount() == 0) {
            paymentInfo.setPayType(0);       // 免充
        } else {
            paymentInfo.setPayType(1);
        }
        paymentInfo.setProductName(payResultCallback.getProductName());
        paymentInfo.setRoleId(payResultCallback.getRoleId());
        paymentInfo.setRoleName(payResultCallback.getRoleName());
        JSONObject jsonObject = new JSONObject();
        try {
            // If this put fails the extension string is an empty JSON object.
            jsonObject.put("serverId", payResultCallback.getServerId());
        } catch (JSONException e) {
        }
        paymentInfo.setExtStr(jsonObject.toString());

        // The outcome arrives in sdkListener.onPay.
        ShouMengSDKManager.getInstance(activity).sdkPay(paymentInfo);
    }

    @Override
    public boolean isSupported(Activity activity) {

        this.activity = activity;
        // Triggers the SDK exit flow, whose result arrives in onExit; the method itself always
        // returns true.
        ShouMengSDKManager.getInstance(activity).exit();
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {

        this.activity = activity;
        DebugLog.log("reLogin···");
        // Set before sdkLogout so that onLogout, which reads it, knows this logout came from the
        // game.
        isGameLogout = true;
        ShouMengSDKManager.getInstance(activity).sdkLogout();
        // login2 is called right after the logout request, without waiting for onLogout.
        login2(activity, sdkLoginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {

        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isLog) {

        this.activity = activity;
        // The floating button follows isLog only once a login has stored a user id; resume or
        // pause is forwarded either way through the manager cached in init2.
        if (userId != null) {
            if (isLog) {
                ShouMengSDKManager.getInstance(activity).sdkFloat(true);
            } else {
                ShouMengSDKManager.getInstance(activity).sdkFloat(false);
            }
        }
        if (isLog) {
            sdkManager.onSdkResume(activity);
        } else {
            sdkManager.onSdkPause(activity);
        }
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public void onExit2(Activity activity) {

        // Uses the manager cached in init2.
        sdkManager.sdkDestroy();
    }

    @Override
    public void initApplication(Application application) {

        GameApplication.init(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {

        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setCreationTime(sdkExtendData.getRoleCTime());
        gameRoleInfo.setRoleName(sdkExtendData.getRoleName());
        gameRoleInfo.setServerId(sdkExtendData.getServceId());
        // Looks up the manager with the activity stored by the last entry point, not the one
        // passed in; only creation time, role name and server id are sent.
        ShouMengSDKManager.getInstance(this.activity).sdkRoleInfo(gameRoleInfo);
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public String getChannelId() {
        // Returns the user id held by the shared login-info singleton, not this adapter's userId
        // field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.8.7";
    }

    @Override
    public String getSdkVersion() {
        return "shoumeng";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

}
