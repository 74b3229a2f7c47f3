/*
 * Adapts the YSDK login and payment APIs to the host's plugin interfaces, and reports login,
 * payment, role and level events to the MTA, TeaAgent and GDTAction analytics libraries. init2
 * must run before the others: it reads ysdkconf.ini, starts YSDK and registers YsdkCallback, after
 * which login2 shows an AuthDialog whose buttons start a QQ or wx login. YSDK reports the outcome
 * to YsdkCallback.OnLoginNotify, which fills userInfo and loginParams and, if login2 has been
 * called, passes them on through notifyLogin. pay2 builds the server order data and sets is3kPay.
 * startPay then opens either the KkkSdkPlugin charge or YSDKApi.recharge, whose result comes back
 * in OnPayNotify and reaches serverApi through uiHandler. The last login type is saved in the
 * "userinfo" preferences so a later login2 can offer an auto-login.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DataPlugin;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.QQuserInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.AuthDialog;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ScreenCapture;
import cn.welmefen.common.util.ToastUtil;
import cn.welmefen.common.util.ToolUtil;
import cn.welmefen.control.ChannelConfig;

import com.qq.gdt.action.GDTAction;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.EventUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.immersiveicon.ImmersiveIconApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkPlatformSdk implements ActivityPlugin, SdkPlugin, ApplicationPlugin, DataPlugin, ExtendDataPlugin {

    /**
     * Static and set once in init2 by checking for the com.tencent.mm package; the wx button reads
     * it to decide whether to show the "not installed, scan to log in" toast.
     */
    private static boolean wxInstalled;
    protected Activity activity;
    /**
     * Zero means "not loaded yet": loadChannelId only asks metaDataUtil while the value is still
     * 0, so a metadata value of 0 is fetched again on every call.
     */
    protected int channelId = 0;
    /**
     * Holds the logged-in user's openid, tokens, pf, pkey and loginType; it is null before login
     * and after logout or onExit2, and pay2, startPay and OnPayNotify read it without a null
     * check.
     */
    protected QQuserInfo userInfo;
    protected String orderId;
    /**
     * Taken from the last startPay call and used in OnPayNotify to turn the paid amount back into
     * the order amount, e.g. realSaveNum 60 with rate 10 gives 6.
     */
    protected int rate;
    protected MetaDataReader metaDataUtil;
    ChannelConfig gameConfig;
    ChargeProcessor serverApi;

    private String gdtAppId;
    private String gdtAppKey;

    private boolean gdtEnabled;
    /**
     * Starts false and is written only by pay2, and only when getSdkVersion() returns "qq3k";
     * every other version keeps whatever value it held before.
     */
    protected boolean is3kPay = false;

    private StatusCallback2 uiCallback;
    /**
     * True once init2 finishes or a login succeeds; logout and login2's manual-dialog branches
     * clear it. The dialog buttons read it to choose between completing an auto-login and starting
     * a fresh one.
     */
    private boolean autoLoginReady;
    /**
     * Set by the first login2 call and never cleared, so login callbacks that arrive before it is
     * set are kept quiet, while later ones notify the host or retry showing the dialog.
     */
    private boolean loginRequested = false;
    private SdkInitInfo initInfo;
    /**
     * Guards notifyLogin so the host gets one login notice per login attempt; login2 and
     * switchAccount2 reset it.
     */
    private boolean loginNotified;
    /**
     * Set by loadYsdkConfig to "test" or "online" from the YSDK_URL line, or left null when
     * neither form of that line is present; it is sent as "type" in login and pay data.
     */
    String payType = null;
    private int orientation;
    /**
     * The text after the first "=" on the ysdkconf.ini line that contains QQ_APP_ID; it is sent as
     * "appid" in loginParams.
     */
    private String qqAppId;
    private SdkFlag sdkFlag;
    private String toutiaoAppName;
    private String toutiaoAid;
    private String toutiaoChannel;
    private boolean toutiaoEnabled;

    private AuthDialog loginDialog;

    /**
     * KKK参数的初始化标志位
     */
    boolean toutiaoInited = false;

    /**
     * Rebuilt on every successful OnLoginNotify and passed to serverApi.postOrder by notifyLogin;
     * it is null until the first success.
     */
    JSONObject loginParams = null;
    /**
     * Holds "qq", "wx", null (no saved type) or "" (just logged out). The dialog buttons compare
     * it with the button's own type to decide whether YSDK must be logged out before the new
     * login.
     */
    private String lastLoginType;
    /**
     * Set when uiHandler shows the dialog and cleared by the dialog's listeners; the retry thread
     * in OnLoginNotify polls it to stop early.
     */
    boolean loginDialogShown = false;

    /**
     * Handles messages posted from callbacks and worker threads. Message 1 shows the login dialog
     * at most once until a listener clears loginDialogShown. Message 200 records a register event.
     * Messages 9000 and 9001 set the pay result code on serverApi to 0 and -2.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // Does nothing when notifyLogin or onExit2 has already dropped the dialog, so
                    // retry messages sent after that are ignored.
                    if (loginDialog != null && loginDialogShown == false) {
                        loginDialog.show();
                        DebugLog.log("登录窗口弹出");
                        loginDialogShown = true;
                    }
                    break;
                case 200:
                    DebugLog.log("登陆验签完成回调,is_reg_user = "+CommonBackLoginInfo.getInstance().is_reg_user);
                    // Only a user the server marks as newly registered is reported. Toutiao takes
                    // priority: when both Toutiao and GDT are enabled, only the Toutiao register
                    // event and user id are sent.
                    if (CommonBackLoginInfo.getInstance().is_reg_user == 1) {
                        if (toutiaoEnabled) {
                            // 头条埋点注册事件
                            DebugLog.log("--------头条埋点注册事件--------");
                            DebugLog.log("--------头条埋点login_type : " + lastLoginType + " --------");
                            EventUtils.setRegister(lastLoginType, true);

                            // 头条埋点设置用户唯一标识
                            DebugLog.log("--------头条埋点设置\u2f64用户唯一标识--------");
                            TeaAgent.setUserUniqueID(userInfo.openid);
                        } else if (gdtEnabled) {
                            // GDT注册事件
                            DebugLog.log("------GDT注册事件------");
                            GDTAction.logAction("REGISTER");
                        }
                    }
                    break;
                case 9000:
                    serverApi.setCode(0);
                    break;
                case 9001:
                    serverApi.setCode(-2);
                    break;
            }
        }
    };

    public YsdkPlatformSdk(MetaDataReader metaDataUtil) {
        this.metaDataUtil = metaDataUtil;
    }

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, StatusCallback2 uiCallback, ChargeProcessor serverApi) {
        this.activity = activity;
        this.uiCallback = uiCallback;
        this.initInfo = initInfo;
        this.serverApi = serverApi;

        this.gameConfig = initInfo.getHost();
        this.metaDataUtil = initInfo.getMetaDataUtil();
        this.sdkFlag = initInfo.getSdkFlag();

        if (initInfo.isLandScape()) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        // loadChannelId also stores the activity, and getSavedLoginType and saveLoginType later
        // depend on that field being non-null.
        this.channelId = loadChannelId(activity);

        userInfo = null;

        loadYsdkConfig(activity);

        YSDKApi.onCreate(activity);
        DebugLog.log("YSDKApi.onCreate");
        // The user listener and the bugly listener are two separate YsdkCallback instances;
        // neither keeps state of its own, so both act on this object's fields.
        YSDKApi.setUserListener(new YsdkCallback());
        YSDKApi.setBuglyListener(new YsdkCallback());
        YSDKApi.handleIntent(this.activity.getIntent());

        configStat(initInfo.isDebug());

        String appKey = metaDataUtil.getAppKey(activity);
        StatConfig.setAppKey(activity, appKey);
        // If the MTA service fails to start, only an error is logged and initialisation continues.
        try {
            StatService.startStatService(activity, appKey, "2.0.0");
            Log.i("commonsdk", "MTA start success.");
        } catch (Exception e) {
            Log.e("commonsdk", "MTA start failed.");
        }

        // 获取头条参数
        String[] touTiaoConfig = metaDataUtil.getTouTiaoConfig(activity);
        // The Toutiao config array is read by position: 0 app name, 1 aid (which must parse as an
        // int when enabled), 2 channel, 3 the enable flag as "true"/"false".
        if (null != touTiaoConfig) {
            toutiaoAppName = touTiaoConfig[0];
            toutiaoAid = touTiaoConfig[1];
            toutiaoChannel = touTiaoConfig[2];
            toutiaoEnabled = Boolean.parseBoolean(touTiaoConfig[3]);
            DebugLog.log("--------头条埋点初始化参数--------");
            DebugLog.log("AppLog.init() toutiaoAppName = " + toutiaoAppName + ",toutiaoAid = " + toutiaoAid + ",toutiaoAid = " + toutiaoChannel + ",isSyToutiao = " + toutiaoEnabled);
        } else {
            toutiaoEnabled = false;
        }

        // 初始化头条
        if (toutiaoEnabled) {
            DebugLog.log("--------头条埋点初始化--------");
            TeaAgent.init(TeaConfigBuilder.create(activity)
                .setAppName(toutiaoAppName)
                .setChannel(toutiaoChannel)
                .setAid(Integer.parseInt(toutiaoAid))
                .createTeaConfig());
        }

        // KKK参数存在才进行初始化
        if (metaDataUtil.hasParams(activity) && !toutiaoInited) {
            KkkSdkPlugin.initSdk(activity, this.initInfo);
            toutiaoInited = true;
        }

        this.uiCallback.onFailure("初始化成功", 0);
        autoLoginReady = true;
        // Checked once here; installing the package later is not noticed until init2 runs again.
        wxInstalled = ToolUtil.installed(activity, "com.tencent.mm");

        // 替换录屏功能
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                return ScreenCapture.capture(activity);
            }
        });

        // Registers empty share callbacks, so share results are accepted and dropped.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(ShareRet ret) {
            }

            @Override
            public void onError(ShareRet ret) {

            }

            @Override
            public void onCancel(ShareRet ret) {

            }
        });
    }

    /**
     * Debug builds turn on MTA debug logging and leave exceptions uncaught; release builds do the
     * reverse and set the report strategy to APP_LAUNCH.
     */
    private void configStat(boolean isDebug) {
        if (isDebug){
            StatConfig.setDebugEnable(true);
            StatConfig.setAutoExceptionCaught(false);
        }else{
            StatConfig.setDebugEnable(false);
            StatConfig.setAutoExceptionCaught(true);
            StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);

        }
    }

    /**
     * Builds the login dialog and wires its four callbacks. The login button (QQ) and the switch
     * button (wx) follow the same steps with the platform swapped. If an auto-login for the same
     * platform is ready, they finish it. Otherwise they clear the session and start the platform
     * login. Finally they save the chosen type for the next login2.
     */
    private void initLoginDialog(final Activity activity) {

        loginDialog = new AuthDialog(activity, sdkFlag);

        loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog is reported to the host as a success with code 2, not as a
                // failure.
                loginDialogShown = false;
                uiCallback.onSuccess("关闭登陆界面", 2);
            }
        });

        loginDialog.setLoginClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogShown = false;
                loginDialog.hide();
                // When the ready user logged in with the other platform, cancelAutoLogin plus
                // logout clears userInfo, the saved type and autoLoginReady before a fresh QQ
                // login starts.
                if (autoLoginReady) {
                    if (userInfo.loginType.equals("qq")) {
                        loginDialog.loginNow();
                        DebugLog.log("已经授权自动登录，取消qq事件，通知登录");
                        return;
                    }
                    else{
                        loginDialog.cancelAutoLogin();
                        DebugLog.log("取消自动登录，清除票据");
                        logout();
                    }
                }
                // After logout above, lastLoginType is "", which is non-null and not "qq". So this
                // branch, which logs YSDK out again, runs after any cancelled auto-login, as well
                // as whenever the previous login was wx.
                if (lastLoginType != null && !lastLoginType.equals("qq")) {
                    YSDKApi.logout();
                    lastLoginType = "qq";
                    startPlatformLogin(0, true);
                } else {
                    startPlatformLogin(0, false);
                }

                saveLoginType("qq");
                // The login is started before this check, so a missing QQ app only adds a toast;
                // it does not stop the attempt.
                if (!ToolUtil.installed(activity, "com.tencent.mobileqq")){
                    ToastUtil.showShort(activity, "未安装QQ");
                }
            }
        });

        loginDialog.setSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDialogShown = false;
                loginDialog.hide();
                if (autoLoginReady) {
                    // Mirrors the QQ button: a ready wx session is completed, and any other ready
                    // session is cleared before the wx login starts.
                    if (userInfo.loginType.equals("wx")) {
                        loginDialog.loginNow();
                        DebugLog.log("已经授权自动登录，取消wx事件，通知登录");
                        return;
                    }
                    else{
                        loginDialog.cancelAutoLogin();
                        DebugLog.log("取消自动登录，清除票据");
                        logout();
                    }
                }
                if (lastLoginType != null && !lastLoginType.equals("wx")) {
                    YSDKApi.logout();
                    lastLoginType = "wx";
                    startPlatformLogin(1, true);
                } else {
                    startPlatformLogin(1, false);
                }

                saveLoginType("wx");

                if (!wxInstalled){
                    ToastUtil.showShort(activity, "未安装微信,进行微信扫码登陆");
                }
            }
        });

        loginDialog.setLoginListener(new AuthDialog.LoginListener2() {
            @Override
            public void onLogin() {
                loginDialogShown = false;
                DebugLog.log("自动登录发送登录回调");
                // Only notifies when a user with an openid exists; notifyLogin itself reads
                // userInfo.openid without checking.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
                    DebugLog.log("自动登录发送登录回调");
                    notifyLogin();
                }
            }

            @Override
            public void onSwitchAccount() {
                DebugLog.log("login dialog onSwitchUser");
                // switchUser logs out, so a later login2 finds no saved type and shows the manual
                // dialog again.
                switchUser(activity);
                loginDialog.resetView();
            }
        });
    }

    /**
     * 开始拉起平台进行登录--qq or wx
     *
     * @param i -- 0 -> QQ，1 -> WX
     */
    private void startPlatformLogin(int i, boolean dontWithIcon) {
        // Records the platform in lastLoginType before calling YSDKApi.login, so the dialog's next
        // comparison sees the new type. Values other than 0 and 1 do nothing.
        switch (i) {
            case 0:
                lastLoginType = "qq";
                YSDKApi.login(ePlatform.QQ);
                break;
            case 1:
                lastLoginType = "wx";
                YSDKApi.login(ePlatform.WX);
                break;
        }
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        DebugLog.log("登陆开始--");
        if (loginRequested == false) {
            loginRequested = true;
        }

        loginNotified = false;
        lastLoginType = getSavedLoginType();
        // getSavedLoginType returns "" both when nothing was saved and after logout, so both cases
        // take the manual-dialog path below.
        if(lastLoginType.equals("")){
            lastLoginType = null;
        }
        DebugLog.log("最后一次登陆type为 " + lastLoginType);
        if (loginDialog == null) {
            DebugLog.log("qqLoginDialog is null,initLoginDialog");
            initLoginDialog(activity);
        }

        // 如果为null，就显示登录界面
        if (lastLoginType == null) {
            autoLoginReady = false;
            loginDialog.show();
            DebugLog.log("qqLoginDialog.show ");
        } else if(userInfo == null){
            autoLoginReady = false;
            loginDialog.show();
            DebugLog.log("user is null, qqLoginDialog.show ");
        } else if (autoLoginReady) {
            DebugLog.log("自动登录，弹出自动登录窗口");
            if (userInfo != null) {
                DebugLog.log("user != null 弹出登录窗口 ");
                if (lastLoginType.equals("qq")) {
                    loginDialog.showAutoLogin("QQ");
                } else {
                    loginDialog.showAutoLogin("微信");
                }
            }
        }
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {
        this.activity = activity;

        // The amount is divided by 100 before it goes to the Toutiao purchase event, e.g. 600
        // becomes 6.
        if (toutiaoEnabled) {
            // TT埋点付款事件
            DebugLog.log("--------头条埋点支付事件--------");
            EventUtils.setPurchase(null, info.getProductName(), info.getProductIdCp(), 1, null, null, true, info.getAmount() / 100);
        }
        if (gdtEnabled) {
            // GDT付款事件
            DebugLog.log("------GDT支付事件------");

            JSONObject obj = new JSONObject();
            try {
                obj.put("price", info.getAmount());
                // 设置广点通激活数据回传标识
                obj.put("outer_action_id", DeviceInfo.getUtmaId(activity));
                GDTAction.logAction("COMPLETE_ORDER");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // rate and orderId are stored before the payment starts so OnPayNotify can use the rate
        // when the result arrives.
        rate = info.getRate();
        orderId = info.getOrderId();

        DebugLog.log("is kkk Pay = " + is3kPay);
        // is3kPay is decided by the last pay2 call, so that call has to run before
        // this one for the choice to apply.
        if (is3kPay) {
            // With is3kPay set but no extra parameters, no payment UI is opened at all.
            if (metaDataUtil.hasParams(activity)){
                KkkSdkPlugin.showCharge(activity, info, metaDataUtil);
            }
        } else {
            // Loads the drawable named "pay_icon" from the host app's package and PNG-encodes it
            // at quality 100 to get the icon bytes YSDK expects.
            Bitmap appRes = BitmapFactory.decodeResource(activity.getResources(), activity.getResources().getIdentifier("pay_icon", "drawable", activity.getPackageName()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            appRes.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] appResData = baos.toByteArray();
            if (appResData != null) {
                Log.d("commonsdk", "图片appResData != null");
            } else {
                Log.d("commonsdk", "图片appResData == null");
            }

            DebugLog.log("getAmount() = " + info.getAmount());
            DebugLog.log("getRate() = " + info.getRate());

            // The order amount is divided by 100 and multiplied by the rate to get the in-game
            // amount, e.g. amount 600 with rate 10 gives 6 times 10, so 60.
            String money = info.getAmount()/100 * info.getRate() + "";
            String zoneId = metaDataUtil.getServerSeqNumString(activity);

            DebugLog.log("money = " + money);
            DebugLog.log("zoneId = " + zoneId);


            // The openid is appended to the host's callback info after "||". OnPayNotify relies on
            // this: it turns "||" into commas and splits the result to recover the app id, order
            // and openid.
            YSDKApi.recharge(zoneId, money, false, appResData, info.getCallBackInfo() + "||" + userInfo.openid, new YsdkCallback());
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo info) {
        this.activity = activity;
        loginNotified = false;
        if (toutiaoEnabled) {
            // TT埋点登出用户
            DebugLog.log("--------头条埋点reLogin--------");
            // TT埋点清空用户唯一标识
            DebugLog.log("--------头条埋点清空用户唯一标识--------");
            TeaAgent.setUserUniqueID(null);
        }
        logout();
        login2(activity, info);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        // 关闭游戏退出功能
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enable) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;

        DebugLog.log("YSDKApi.onDestroy");
        YSDKApi.onDestroy(activity);

        if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
            try {
                StatService.trackCustomEndEvent(activity,"userlogout", userInfo.openid);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        userInfo = null;
        if(loginDialog != null){
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {
        this.activity = activity;
    }

    @Override
    public void submitRoleData(final Activity activity, final SdkExtendData extendData) {
        this.activity = activity;

        if (toutiaoEnabled) {
            // Runs on its own thread with a Looper; the looper is quit safely before loop(), so
            // the thread ends once the queued messages are handled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();

                    // TT埋点角色创建
                    DebugLog.log("--------头条埋点角色创建--------");
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("gamerole_id", extendData.getRoleId());
                        AppLogNewUtils.onEventV3("create_gamerole", obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    @Override
    public void submitLevelData(final Activity activity, final SdkExtendData extendData) {
        this.activity = activity;

        if (toutiaoEnabled) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();

                    // TT埋点角色升级
                    DebugLog.log("--------头条埋点角色升级--------");
                    JSONObject obj = new JSONObject();
                    try {
                        // A role level that does not parse as an int throws inside the try, so the
                        // update_level event is skipped for that call.
                        obj.put("level", Integer.parseInt(extendData.getRoleLevel()));
                        AppLogNewUtils.onEventV3("update_level", obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Quitting before loop() makes loop() return as soon as the queue drains, so
                    // the thread ends.
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * Always returns true; the new login is not started here but left to the next login2 or dialog
     * click.
     */
    public boolean switchUser(Activity activity){
        this.activity = activity;
        logout();
        return true;
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        this.activity = activity;

        JSONObject data = new JSONObject();
        try {
            data.put("appid", metaDataUtil.getAppId(activity) + "");
            data.put("openkey", userInfo.accessToken);
            data.put("openid", userInfo.openid);
            data.put("pf", userInfo.pf);
            data.put("type", payType);
            // Uses the same formula as startPay, so both send the same amount, e.g. amount 600
            // with rate 10 gives "60".
            data.put("saveNum", chargeInfo.getAmount()/100 * chargeInfo.getRate() + "");
            data.put("zoneid", metaDataUtil.getServerSeqNum(activity) + "");
            if (userInfo.loginType.equals("qq")) {
                data.put("login_type", "qq");
                data.put("pay_token", userInfo.payToken);
            } else {
                data.put("login_type", "wx");
            }
            if (getSdkVersion().equals("qq3k")) {
                // is3kPay is reset first so an answer from the previous order cannot carry over
                // when the server call fails.
                is3kPay = false;
                data.put("income_way", getSdkVersion());
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("user_id", chargeInfo.getUid());
                params.put("amount", "" + chargeInfo.getAmount());
                ResultInfo resultInfo = serverApi.buildResult(getSdkVersion(), params);
                if (resultInfo != null && resultInfo.code == 0) {
                    try {
                        DebugLog.log("payway:" + resultInfo.data);
                        JSONObject json = new JSONObject(resultInfo.data);
                        if (json.getString("income_way").equals("3k")) {
                            is3kPay = true;
                        } else {
                            is3kPay = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (is3kPay) {
                        data.put("income_way", "3k");
                    } else {
                        data.put("income_way", getSdkVersion());
                        data.put("pfkey", userInfo.pkey);
                    }
                }
            } else {
                data.put("pfkey", userInfo.pkey);
            }

            data.put("sdk_type", "ysdk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverApi.buildChargeResult(data, chargeInfo);
    }

    /**
     * The code argument is ignored; every failure sets the same status -1 on serverApi.
     */
    void reportLoginFailure(int code) {
        serverApi.setStatus(-1);
    }

    /**
     * Sends the login to the server once per attempt. It dismisses any visible dialog and drops
     * its reference, so a later login2 builds a new one. The openid is passed as both ids, with
     * the loginParams built by OnLoginNotify and uiHandler for the server side's replies.
     */
    void notifyLogin(){
        if(loginNotified){
            DebugLog.log("已通知登录，无须重复通知");
        } else {
            // 记录通知情况
            loginNotified = true;

            // 如果登陆窗口正在显示的话，解除登陆窗口的显示
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
                loginDialog = null;
                DebugLog.log("noticeLogin  qqLoginDialog.dismiss ");
            }

            serverApi.postOrder(userInfo.openid, userInfo.openid, loginParams, null, uiHandler);
        }
    }

    @Override
    public void initApplication(Application application) {
        // 获取GDT参数
        String[] gdtConfig = metaDataUtil.getGdtConfig(application);
        if (null != gdtConfig) {
            DebugLog.log("------获取GDT参数-----");
            gdtEnabled = Boolean.parseBoolean(gdtConfig[0]);
            gdtAppId = gdtConfig[1];
            gdtAppKey = gdtConfig[2];
            DebugLog.log("GDT params : isYSDKGDT = " + gdtEnabled + " GDT_AppId = " + gdtAppId + " GDT_AppKey = " + (TextUtils.isEmpty(gdtAppKey) ? gdtAppKey : "***"));
        } else {
            gdtEnabled = false;
        }

        // 广点通初始化
        if (gdtEnabled) {
            DebugLog.log("------获取GDT初始化-----");
            GDTAction.init(application, gdtAppId, gdtAppKey);
        }
    }

    @Override
    public void attachApplication(Application application, Context context) {

    }

    /**
     * Logs out of YSDK only when a user is held, but always clears userInfo, autoLoginReady and
     * the saved type, writing "" with a synchronous commit.
     */
    private void logout(){
        if (userInfo != null) {
            YSDKApi.logout();
        }
        userInfo = null;
        lastLoginType = "";
        saveLoginType(lastLoginType);
        Log.i("commonsdk", "YSDKApi.logout()");
        autoLoginReady = false;
    }

    /**
     * Reads assets/ysdkconf.ini line by line; a line containing QQ_APP_ID yields the text after
     * its first "=", e.g. "QQ_APP_ID=123" gives "123". The YSDK_URL line decides payType: the
     * ";"-prefixed form gives "test" and the plain form "online". If both appear, the later one
     * wins. A missing file throws a RuntimeException out of init2.
     */
    private void loadYsdkConfig(Activity activity) {
        try {
            InputStream stream = activity.getAssets().open("ysdkconf.ini");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().contains("QQ_APP_ID")) {
                    qqAppId = line.trim().split("=")[1];
                }
                if (line.trim().equals(";YSDK_URL=https://ysdk.qq.com")) {
                    payType = "test";
                } else if (line.trim().equals("YSDK_URL=https://ysdk.qq.com")) {
                    payType = "online";
                }
            }

            DebugLog.log("ysdk的 appId = " + qqAppId);
            DebugLog.log("ysdk的环境是 " + payType);

            if(payType == null){
                Log.e("commonsdk", "ysdkconf.ini 配置错误，请检查");
            }

        } catch (IOException e) {
            Log.e("commonsdk", "not find ysdkconf.ini on assets");
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs the activity field to be set; returns "" when no type was ever saved.
     */
    protected String getSavedLoginType() {
        return activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("logintype", "");
    }

    protected void saveLoginType(String loginType) {
        SharedPreferences.Editor editor = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
        editor.putString("logintype", loginType);
        editor.commit();
    }

    @Override
    public void onStart2(Activity activity) {
    }

    @Override
    public void onRestart2(Activity activity) {
        DebugLog.log("YSDKApi.onRestart");
        YSDKApi.onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        DebugLog.log("YSDKApi.onResume");
        YSDKApi.onResume(activity);
        StatService.onResume(activity);
        if (toutiaoEnabled) {
            DebugLog.log("--------头条埋点onResume--------");
            TeaAgent.onResume(activity);
        }

        if (gdtEnabled){
            DebugLog.log("------获取GDT激活事件-----");
            JSONObject obj = new JSONObject();
            try {
                obj.put("audience_type", 0);
                GDTAction.logAction("START_APP", obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        DebugLog.log("YSDKApi.onPause");
        YSDKApi.onPause(activity);
        StatService.onPause(activity);
        if (toutiaoEnabled) {
            DebugLog.log("--------头条埋点onPause--------");
            TeaAgent.onPause(activity);
        }

    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
        DebugLog.log("YSDKApi.onStop");
        YSDKApi.onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
        DebugLog.log("YSDKApi.onActivityResult");
        YSDKApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
        // 处理Intent
        DebugLog.log("YSDKApi.onNewIntent");
        YSDKApi.handleIntent(intent);
    }
    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        // A fixed string, also sent as platform_version in the pay result.
        return "1.4.5_1078";
    }

    /**
     * Reloads the channel id (cached once nonzero): 33 maps to "yaowanqq", 86 to "chmsdk", and any
     * other id gives null. When metaDataUtil has the extra parameters, the result is "qq3k"
     * whatever the channel.
     */
    @Override
    public String getSdkVersion() {
        String sdkVersion = null;

        channelId = loadChannelId(activity);

        if (channelId == 33) {
            sdkVersion = "yaowanqq";
        } else if (channelId == 86) {
            sdkVersion = "chmsdk";
        }

        if (metaDataUtil.hasParams(activity)) {
            sdkVersion = "qq3k";
        }

        return sdkVersion;
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    private int loadChannelId(Activity activity) {
        this.activity = activity;
        if(channelId == 0){
            channelId = metaDataUtil.getPlatformChannelId(activity);
        }
        return channelId;
    }

    @Override
    public HashMap<String, String> getExtraData(Activity activity, String username) {
        this.activity = activity;
        return null;
    }

    @Override
    public JSONObject getExtraJson(Activity activity, String username) {
        this.activity = activity;
        JSONObject extraJson = null;
        if (userInfo != null) {
            extraJson = new JSONObject();
            try {
                extraJson.put("openkey", userInfo.accessToken);
                extraJson.put("pay_token", userInfo.payToken);
                extraJson.put("openid", userInfo.openid);
                extraJson.put("pf", userInfo.pf);
                extraJson.put("pfkey", userInfo.pkey);
            } catch (Exception ignored) { }
        }
        return extraJson;
    }

    public void openBbs() {
        DebugLog.log("open ysdk bbs");
        ImmersiveIconApi.getInstance().performFeature("bbs");
    }

    class YsdkCallback implements BuglyListener, PayListener, UserListener {

        @Override
        public void OnLoginNotify(UserLoginRet ret) {
            Log.d("commonsdk", "YSDKCallback.OnLoginNotify ret.flag=" + ret.flag);
            switch (ret.flag) {
                case 0:
                    // A zero flag with a nonzero ret counts as a failure; it only logs out,
                    // without reporting to the host or showing the dialog.
                    if (ret.ret != 0) {
                        Log.d("commonsdk", "UserLogin error!!!");
                        logout();
                        break;
                    }

                    // 票据刷新与登陆回调返回值的判断
                    if (userInfo == null){
                        userInfo = new QQuserInfo();
                    }else if (!TextUtils.isEmpty(userInfo.openid)){
                        if (!userInfo.openid.equals(ret.open_id)) {
                            Log.d("commonsdk", "票据已刷新，当前的openid 与 自动验证票据返回的openid不一致，重新登录");
                            uiCallback.onFinish("重新登录", 0);
                            break;
                        }else {
                            DebugLog.log("----------刷新票据，结果如下---------");
                            DebugLog.log("ret.tostring=" + ret.toString());
                        }
                    }

                    Log.d("commonsdk", "登陆成功");

                    loginParams = new JSONObject();

                    //获取账号信息
                    YSDKApi.getLoginRecord(ret);

                    // Platform 1 is QQ and 2 is wx. The appkey for QQ comes from getAppKey and for
                    // wx from the fourth entry of getCoreConfig. Any other platform leaves
                    // loginType and the appkey unset.
                    if (ret.platform == 1) {
                        DebugLog.log("QQ登录成功");
                        userInfo.loginType = "qq";
                        lastLoginType = "qq";
                        YSDKApi.queryUserInfo(ePlatform.QQ);
                        try {
                            loginParams.put("appkey", metaDataUtil.getAppKey(activity));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (ret.platform == 2) {
                        DebugLog.log("微信登录成功");
                        userInfo.loginType = "wx";
                        lastLoginType = "wx";
                        YSDKApi.queryUserInfo(ePlatform.WX);
                        try {
                            loginParams.put("appkey", metaDataUtil.getCoreConfig(activity)[3]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    userInfo.accessToken = ret.getAccessToken();
                    userInfo.payToken = ret.getPayToken();
                    userInfo.pf = ret.pf;
                    userInfo.pkey = ret.pf_key;
                    userInfo.openid = ret.open_id;

                    try {
                        loginParams.put("appid", qqAppId);
                        loginParams.put("openid", userInfo.openid);
                        loginParams.put("openkey", userInfo.accessToken);
                        loginParams.put("platform_api_version", 2);
                        loginParams.put("type", payType);
                        loginParams.put("login_type", userInfo.loginType);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens the MTA timed "userlogin" event keyed by openid, which onExit2 closes.
                    StatService.trackCustomBeginEvent(activity,"userlogin", userInfo.openid);

                    if (loginDialog != null && loginDialog.isShowing()) {
                        loginDialog.hide();
                    }

                    autoLoginReady = true;

                    // 未调用登录接口，暂停登录通知进行唤醒
                    if (loginRequested == false) {
                        DebugLog.log("没有调登录事件，就自动登录了，暂停登录回调");
                    } else {
                        // 是调了登录的需要通知登录,在通知的时候判空
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.openid)) {
                            notifyLogin();
                        }
                    }

                    CommonBackLoginInfo.getInstance().is_realname = 1;

                    // 建立后台所需要的参数
                    JSONObject data = new JSONObject();
                    try {
                        data.put("user_id", ret.open_id);
                        data.put("login_type", userInfo.loginType);
                        data.put("openkey", ret.getAccessToken());
                        data.put("pay_token", ret.getPayToken());
                        data.put("pfkey", ret.pf_key);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final HashMap<String, String> params = new HashMap<String, String>();
                    params.put("data", data.toString());
                    params.put("user_id", ret.open_id);
                    // The server parameters go to serverApi from a separate thread, so this
                    // callback returns without waiting for that call.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            serverApi.setParams(params);
                        }
                    }).start();
                    break;

                case 1001:
                case 1002:
                case 1003:
                case 2002:
                case 2003:
                case 2004:
                    Log.d("commonsdk", "微信 or qq 登陆异常");
                    logout();
                    // 因为这里是启动时的回调，如果调过登录事件，那么进行登录的唤醒，否则就默默的处理自动登录部分
                    if(loginRequested) {
                        reportLoginFailure(-1);
                        // 每秒尝试弹出登录窗口，最多10次，弹出后停止
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 10; i++) {
                                    if (loginDialogShown != true) {
                                        try {
                                            Thread.sleep(1000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        DebugLog.log("延迟1秒，触发登录，次数" + (i + 1));
                                        uiHandler.sendEmptyMessage(1);
                                    } else {
                                        loginDialogShown = false;
                                        break;
                                    }
                                }
                            }
                        }).start();
                    }else {
                        DebugLog.log("启动后自动登录失败，不回调失败");
                    }
                    break;

                case 3100:
                    Log.d("commonsdk", "Login_TokenInvalid");
                    // An invalid token logs out and asks uiHandler to show the dialog at once,
                    // without reporting a failure to the host.
                    logout();
                    uiHandler.sendEmptyMessage(1);
                    break;

                default:
                    Log.d("commonsdk", "ysdk login default");
                    logout();
                    reportLoginFailure(-1);
                    uiHandler.sendEmptyMessage(1);
                    break;
            }

        }

        @Override
        public void OnWakeupNotify(WakeupRet ret) {
            DebugLog.log("OnWakeupNotify");
            DebugLog.log(ret.toString() + ":flag:" + ret.flag);

            // Flag 3302 is ignored; every other flag, including 3301 and 3303, gives the same
            // "切换账号" onFinish call to the host.
            if (3302 != ret.flag) {
                if (ret.flag == 3303) {
                    uiCallback.onFinish("切换账号", 0);
                } else if (ret.flag == 3301) {
                    uiCallback.onFinish("切换账号", 0);
                } else {
                    uiCallback.onFinish("切换账号", 0);
                }
            }
        }

        @Override
        public void OnRelationNotify(UserRelationRet ret) {
            DebugLog.log("OnRelationNotify.relationRet = " + ret.toString());
        }


        /*-----------------------------------
         * bugly的回调
         * -----------------------------------*/
        @Override
        public String OnCrashExtMessageNotify() {
            Log.d("commonsdk", String.format(Locale.CHINA, "OnCrashExtMessageNotify called"));
            final Date curDate = new Date();
            // The timestamp uses "hh", so the hour is on a 12-hour clock with no AM/PM marker.
            String msg = "new Upload extra crashing message for bugly on " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(curDate);
            return msg;
        }

        @Override
        public byte[] OnCrashExtDataNotify() {
            // Returning null sends no extra crash data.
            return null;
        }

        /*-----------------------------------
         * 支付的回调
         * -----------------------------------*/
        @Override
        public void OnPayNotify(PayRet ret) {
            DebugLog.log("OnPayNotify ret = " + ret.toString());

            // 支付成功在这里通知
            if (ret.ret == 0) {
                // Only a zero ret reaches this switch. States -1, 1 and 2 set the result code to
                // -2 through message 9001. State 0 builds the success data. Any other state sends
                // nothing.
                switch (ret.payState) {

                    case -1:
                    case 1:
                    case 2:
                        uiHandler.sendEmptyMessage(9001);
                        break;
                    case 0:
                        DebugLog.log("UnipayCallBack \n\n" + "resultCode = 0\n" + "payChannel = " + ret.payChannel
                                + "\n" + "payState = " + ret.payState + "\n" + "providerState = " + ret.provideState
                                + "\n" + "saveType = " + ret.extendInfo);

                        // The ext info carries the callback info and openid that startPay joined
                        // with "||". After "||" becomes ",", the first three pieces are read as
                        // app id, order and openid, e.g. "a||b||c" gives a, b and c.
                        String newYsdkExtInfo = new String(ret.ysdkExtInfo);
                        newYsdkExtInfo = newYsdkExtInfo.replace("||", ",");
                        DebugLog.log("newYsdkExtInfo=" + newYsdkExtInfo);

                        String[] yse = newYsdkExtInfo.split(",");
                        String payAppId = yse[0];
                        String payOrder = yse[1];
                        String payOrderUserOpenId = yse[2];
                        DebugLog.log("payAppId=" + payAppId);
                        DebugLog.log("payOrder=" + payOrder);
                        DebugLog.log("payOrderUserOpenId=" + payOrderUserOpenId);

                        JSONObject data = new JSONObject();
                        try {
                            data.put("resultCode", 0);
                            data.put("payChannel", ret.payChannel);
                            data.put("payState", ret.payState);
                            data.put("providerState", ret.provideState);
                            data.put("saveNum", ret.realSaveNum);
                            data.put("resultMsg", ret.msg);
                            data.put("extendInfo", ret.extendInfo);
                            data.put("order_id", payOrder);
                            // Divides by the rate stored by the last startPay to get back the
                            // order amount, e.g. realSaveNum 60 with rate 10 gives 6.
                            data.put("amount", ret.realSaveNum / rate);
                            data.put("appid", payAppId);
                            data.put("openkey", userInfo.accessToken);
                            data.put("openid", payOrderUserOpenId);
                            data.put("pf", userInfo.pf);
                            data.put("pfkey", userInfo.pkey);
                            data.put("type", payType);
                            data.put("sdk_type", "ysdk");
                            if (ret.platform == 1) {
                                data.put("login_type", "qq");
                                data.put("pay_token", userInfo.payToken);
                            } else {
                                data.put("login_type", "wx");
                            }
                            data.put("zoneid", metaDataUtil.getServerSeqNum(activity));
                            data.put("game_version", DeviceInfo.getAppVersion(activity));
                            data.put("platform_version", getChannelName());
                            data.put("version", gameConfig.sdkVersion);
                            data.put("platform_api_version", "2");
                            data.put("income_way", getSdkVersion());
                            // wrapJson may replace the object; if any put throws first, the partly
                            // filled data is still passed to setJson below.
                            data = serverApi.wrapJson(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The success code is posted through uiHandler, while the JSON is set
                        // directly on serverApi from this callback.
                        uiHandler.sendEmptyMessage(9000);
                        serverApi.setJson(data);
                        break;
                }
            } else {
                switch (ret.flag) {
                    case 4002:
                        DebugLog.log("OnPayNotify 支付失败，参数错误 = " + ret.toString());
                        //用户支付失败
                        break;
                    case 4001:
                        DebugLog.log("OnPayNotify 用户取消支付 = " + ret.toString());
                        break;
                    default:
                        DebugLog.log("OnPayNotify 支付异常 = " + ret.toString());
                        //用户支付异常
                        break;
                }
                // Every nonzero ret, whether the flag is a parameter error, a user cancel or
                // anything else, sets the same code -2 directly; the flags only change the log
                // message.
                serverApi.setCode(-2);
            }
        }
    }
}
