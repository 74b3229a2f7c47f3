/*
 * Connects one channel SDK to the plugin interfaces. init2 stores the activity, callbacks and host
 * settings, then registers a single listener that turns each SDK event into a call on the game's
 * status callback or on the charge processor. A successful login posts the SDK's open id and token
 * as JSON through the processor. Payment outcomes become result codes on the processor: 0 for
 * success, -2 for failure, cancel or pending. init2 must run first, because the notify URL,
 * metadata reader and callbacks it stores are read later by the other methods and by the listener.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.anfeng.pay.AnFengSDK;
import com.anfeng.pay.entity.OrderInfo;
import com.anfeng.pay.inter.AnFengSDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AnFengChannel implements SdkPlugin, ApplicationPlugin {

    /**
     * Reader taken from the init info; the login listener uses it to look up the app id.
     */
    private MetaDataReader metaData;
    /**
     * Null until the first login succeeds; while it is null or empty, submitExtendData2 does
     * nothing.
     */
    private String openId;
    String notifyUrl;
    /**
     * True only between switchAccount2 and the next change-user event; it tells that handler
     * whether the game asked for the switch.
     */
    private boolean changeUser;
    /**
     * Latest activity passed to any entry point; the listener reads it, so a re-login from
     * onChangeUser runs against the most recent activity.
     */
    private Activity activity;
    private StatusCallback2 gameCallback;
    /**
     * Receives login results through postOrder and setStatus, and payment results through setCode.
     */
    ChargeProcessor loginCallback;

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, final StatusCallback2 callback, ChargeProcessor processor) {
        this.activity = activity;
        this.gameCallback = callback;
        this.loginCallback = processor;
        // Read once here; payOrder sends it with every order, so startPay depends on init2 having
        // run.
        notifyUrl = initInfo.getHost().notifyUrlAnfan;
        metaData = initInfo.getMetaDataUtil();

        try {
            // Registered once; every SDK event for this instance arrives through this listener.
            AnFengSDK.sdkInit(this.activity, new AnFengSDKListener() {

                @Override
                public void onInitSuccess() {
                    // Both init outcomes go through onFailure, and only the code tells them apart:
                    // 0 here, -1 on failure.
                    gameCallback.onFailure("初始化成功",0);
                }

                @Override
                public void onInitFailure(String msg) {
                    gameCallback.onFailure("初始化失败",-1);
                }

                @Override
                public void onLoginSuccess(String userOpenId, String token) {
                    openId = userOpenId;
                    // Login payload: open_id, token, app_id turned into text by concatenation, and
                    // platform_api_version 2; if a put throws, the partly filled object is still
                    // posted.
                    JSONObject tokenJson = new JSONObject();
                    try {
                        tokenJson.put("open_id", userOpenId);
                        tokenJson.put("token", token);
                        tokenJson.put("app_id", "" + metaData.getAfAppId(AnFengChannel.this.activity));
                        tokenJson.put("platform_api_version", 2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The open id is passed as both the first and second argument.
                    loginCallback.postOrder(openId,openId,tokenJson,null,null);
                }

                @Override
                public void onLoginFailure(String msg) {
                    // Failure and cancel are handled the same way, with status -1.
                    loginCallback.setStatus(-1);
                }

                @Override
                public void onLoginCancel() {
                    loginCallback.setStatus(-1);
                }

                @Override
                public void onChangeUser() {
                    DebugLog.log("..onChangeUser");
                    //主动切换账号时重新登录，否则通知游戏
                    if(!changeUser){
                        gameCallback.onFinish("用户切换账号", 0);
                        DebugLog.log("..notice ReloginOnFinish");
                    }else{
                        // The flag is cleared before login2, so a later change raised by the SDK
                        // itself goes to the game instead of starting another login.
                        changeUser = false;
                        DebugLog.log("..notice login");
                        login2(AnFengChannel.this.activity,null);
                    }
                }

                //没有使用防沉迷,捕获的返回请求
                @Override
                public void onPreventWallowQuery(String result) {
                }

                //没有使用 实名注册,捕获的返回请求
                @Override
                public void onRealNameRegister(String result) {
                }

                @Override
                public void onLogout() {
                    DebugLog.log("..onLogout  this is show exit view");
                    // An SDK logout is reported to the game as an exit through onSuspend with code
                    // 0; isSupported is what starts it.
                    gameCallback.onSuspend("游戏退出", 0);
                }

                @Override
                public void onPaySuccess(String msg) {
                    loginCallback.setCode(0);
                }

                @Override
                public void onPayFailure(String msg) {
                    // Only onPaySuccess gives 0; failure, cancel and underway all give -2.
                    loginCallback.setCode(-2);
                }

                @Override
                public void onPayCancel() {
                    loginCallback.setCode(-2);
                }

                @Override
                public void onPayUnderway(String msg) {
                    loginCallback.setCode(-2);
                }
            });
        }catch (Exception e){

        }
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Returns at once; the result arrives later through the listener registered in init2.
        AnFengSDK.Login(this.activity);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        payOrder(activity, chargeInfo);
    }

    protected void payOrder(Activity activity, SdkChargeInfo chargeInfo){
        // Integer division, so 650 becomes 6 and is sent as "6.00"; any remainder under 100 is
        // dropped.
        int amount = chargeInfo.getAmount() / 100;
        // Order description made from the amount times the rate, followed by the product name.
        String name = (amount * chargeInfo.getRate()) + chargeInfo.getProductName();
        AnFengSDK.pay(activity, new OrderInfo(chargeInfo.getOrderId(), amount + ".00" , chargeInfo.getProductName() , name), notifyUrl);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Starts the SDK logout and returns true at once; the exit reaches the game later via
        // onLogout.
        AnFengSDK.Logout(this.activity);
        DebugLog.log("showExitView call AnFengSDK.Logout");
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Set before changeAccount so that onChangeUser sees the switch came from here and logs in
        // again.
        changeUser = true;
        AnFengSDK.changeAccount(this.activity);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {

    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData data) {
        if (!TextUtils.isEmpty(openId)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Prepares a Looper on this worker thread so that anything the SDK call needs
                    // from the calling thread's Looper is there; quitSafely before loop lets
                    // messages already queued run, then the thread ends.
                    Looper.prepare();
                    //提供游戏服务器ID、名称、角色ID、名称、等级
                    AnFengSDK.setRoleData(activity, data.getRoleId(), data.getRoleName(), Integer.parseInt(data.getRoleLevel()), data.getServceId(), data.getServceName());
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        // No server-side order step for this channel, so nothing is returned.
        return null;
    }

    @Override
    public String getChannelId() {
        // The id is the shared user id held by CommonBackLoginInfo, not anything stored in this
        // class.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "5.3.1";
    }

    @Override
    public String getSdkVersion() {
        return "anfan";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void initApplication(Application application) {
        // Application-level setup, separate from the sdkInit call made later in init2.
        AnFengSDK.init(application);
    }

    @Override
    public void attachApplication(Application application, Context base) {

    }
}
