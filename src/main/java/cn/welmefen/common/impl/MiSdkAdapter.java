/*
 * Connects the Xiaomi game-center SDK to the program's plugin interfaces, covering start-up,
 * login, payment, exit, bonus checks and push registration. Calls must start with initApplication,
 * which builds the MiAppInfo from manifest meta-data and starts the platform. init2 then copies
 * the app id and key out of it, reports the outcome and registers push only in the main process.
 * SDK login and payment callbacks post numeric message codes to one shared Handler, which turns
 * them into calls on the ChargeProcessor. Login data passes through the accountInfo field, which
 * the listener sets before it posts the success code.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DialogPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.RewardListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米SDK适配器
 */
public class MiSdkAdapter implements SdkPlugin, ApplicationPlugin, DialogPlugin {
    /**
     * Receives login results through postOrder, payment codes through setCode and failure status
     * through setStatus; it is set by init2, so it must be in place before any login or payment
     * result arrives.
     */
    protected ChargeProcessor resultCallback;
    /**
     * Null until init2, which is why initApplication checks it before reporting a failure.
     */
    private StatusCallback2 messageCallback;//消息回调
    private MetaDataReader metaDataUtil;
    /**
     * Built in initApplication; when the meta-data lookup fails it is left without an id and key.
     */
    private MiAppInfo appInfo;

    private Activity activity;
    /**
     * Written by the login listener on success and read by the handler for message 10000; it keeps
     * the last successful account.
     */
    private MiAccountInfo accountInfo;
    private String appId;
    private String appKey;
    /**
     * Set when initApplication cannot read the id and key, so a later init2 reports failure
     * instead of reading from the empty appInfo.
     */
    private boolean initFailed;
    /**
     * Maps SDK login codes: 0 stores the account and posts 10000, -102 posts 20000, and any other
     * code calls reportFailure directly; both failure paths end in status -1.
     */
    private OnLoginProcessListener loginListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo info) {
            DebugLog.log(code);
            switch (code) {
                case 0: // 登录成功
                    accountInfo = info;
                    handler.sendEmptyMessage(10000);
                    break;
                case -102:
                    handler.sendEmptyMessage(20000);
                    break;
                default:
                    //登录失败
                    reportFailure();
                    break;
            }
        }
    };
    /**
     * Maps payment codes to handler messages: 0 to 60000, -18006 to 90000, -18003 to 80000 and
     * -18004 to 70000; any other code posts nothing.
     */
    private OnPayProcessListener payListener = new OnPayProcessListener() {
        @Override
        public void finishPayProcess(int code) {
            switch (code) {
                case 0:
                    handler.sendEmptyMessage(60000);
                    break;
                case -18006:
                    handler.sendEmptyMessage(90000);
                    break;
                case -18003:
                    handler.sendEmptyMessage(80000);
                    break;
                case -18004:
                    handler.sendEmptyMessage(70000);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The reader is needed by initApplication, which can run before init2; init2 later replaces it
     * with the one from SdkInitInfo.
     */
    public MiSdkAdapter(MetaDataReader metaDataReader) {
        metaDataUtil = metaDataReader;
    }


    /**
     * 初始化
     *
     * @param activity    安卓应用上下文
     * @param initInfo    当前包信息
     * @param callback    消息回调
     * @param chargeCb    支付回调
     */
    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 callback, ChargeProcessor chargeCb) {
        this.activity = activity;
        this.messageCallback = callback;
        this.resultCallback = chargeCb;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        // Checked first so that a failure in initApplication is reported again through this
        // callback, which may not have existed when that failure happened.
        if (initFailed) {
            callback.onFailure("初始化失败", -1);
            return;
        }
        // appInfo is only created in initApplication, so that method must run before init or
        // these reads have nothing to read from.
        appId = appInfo.getAppId();
        appKey = appInfo.getAppKey();
        // Successful init is reported through onFailure with code 0; failure in
        // initApplication uses the same method with -1, here if no callback was set yet.
        callback.onFailure("初始化成功", 0);
        // Push registration uses the id and key read just above and is limited to the main process
        // by shouldInitPush.
        if (shouldInitPush(activity.getApplication())) {
            MiPushClient.registerPush(activity.getApplication(), appId, appKey);
            DebugLog.log("registerPush");
        } else {
            DebugLog.log("unregisterPush");
        }
        // Sends push SDK log output to DebugLog, with or without a throwable; the tag is
        // discarded.
        Logger.setLogger(activity, new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore

            }

            @Override
            public void log(String content, Throwable t) {
                DebugLog.log(content);
            }

            @Override
            public void log(String content) {
                DebugLog.log(content);
            }
        });
    }

    /**
     * 登陆接口
     *
     * @param activity    安卓应用上下文
     * @param chargeInfo 登录信息
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo chargeInfo) {
        this.activity = activity;
        DebugLog.log("登陆");
        // The result does not come back from this call; it arrives later in loginListener.
        MiCommplatform.getInstance().miLogin(activity, loginListener);
    }

    /**
     * 支付接口
     *
     * @param activity    安卓应用上下文
     * @param sdkInfo    支付信息
     */
    @Override
    public void startPay(Activity activity, SdkChargeInfo sdkInfo) {
        this.activity = activity;
        final MiBuyInfo miBuyInfo = new MiBuyInfo();

        // The order id is always set, but the user info only when the callback info is non-empty.
        // The amount is divided by 100, so 600 becomes 6.
        miBuyInfo.setCpOrderId(sdkInfo.getOrderId());
        if (!TextUtils.isEmpty(sdkInfo.getCallBackInfo()))
            miBuyInfo.setCpUserInfo(sdkInfo.getCallBackInfo());
        // 金额以分传入，小米按元计
        miBuyInfo.setAmount(sdkInfo.getAmount() / 100);

        DebugLog.log("设置商品信息完成");
        try {
            // A listener of its own with the same code-to-message mapping as payListener, plus log
            // lines for failure and cancel. The handler turns 0 and -18006 into code 0, and -18003
            // and -18004 into -2.
            MiCommplatform.getInstance().miUniPay(this.activity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    switch (code) {
                        case 0:
                            handler.sendEmptyMessage(60000);
                            break;
                        case -18006:
                            handler.sendEmptyMessage(90000);
                            break;
                        case -18003:
                            handler.sendEmptyMessage(80000);
                            DebugLog.log("购买失败");
                            break;
                        case -18004:
                            handler.sendEmptyMessage(70000);
                            DebugLog.log("取消购买");
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }

    /**
     * 退出接口
     *
     * @param activity 安卓应用上下文
     * @return 是否由SDK处理退出，此处始终为true
     */
    @Override
    public boolean isSupported(Activity activity) {
        // The SDK runs its own exit flow; only code 10001 reaches the message callback, through
        // onSuspend. Returning true tells the caller that the SDK handles the exit.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    messageCallback.onSuspend("游戏退出", 0);
                }
            }
        });
        return true;
    }

    /**
     * 在游戏游戏中切换账号时调用
     *
     * @param activity    安卓应用上下文
     * @param chargeInfo 登录信息
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo chargeInfo) {
        // Switching reuses the plain login flow, so the new account arrives through the same
        // listener and handler path.
        this.activity = activity;
        login2(activity, chargeInfo);
    }


    @Override
    public boolean isExitEnabled(Activity activity) {
        // Only records the activity; exit is always reported as enabled.
        this.activity = activity;
        return true;
    }

    /**
     * 是否启用浮标，此渠道不处理
     * @param activity 安卓应用上下文
     * @param visible 是否启用浮标 true表示启用 , false相反
     */
    @Override
    public void setLogEnabled(Activity activity, boolean visible) {
    }


    @Override
    public void showShareDialog(Activity activity, ShareCallback shareCallback) {
        // Asks the SDK for a pending bonus. A reward sets the shared isReward flag, which this
        // class never clears, and an error is only logged.
        MiCommplatform.getInstance().checkBonus(activity, new RewardListener() {
            @Override
            public void onSuccess(String orderId, String bonusUrlMessage, boolean isReward) {
                DebugLog.log("mi checkBonus onSuccess isReward=" + isReward);
                if (isReward) {
                    CommonBackLoginInfo.getInstance().isReward = true;
                }
            }

            @Override
            public void onError(int errorcode) {
                DebugLog.log("mi checkBonus onError");
            }
        });
    }


    /**
     * 此方法返回本SDK需要的一些必要参数
     *
     * @param chargeInfo 当前计费点的信息
     * @param activity   当前应用的上下文
     * @return 本SDK无需额外参数，返回null
     */
    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * Created as a field, so it binds to the looper of the thread that constructs the adapter, and
     * every login and payment result is handled on that thread. Messages 60000 and 90000 set code
     * 0; 70000 and 80000 set -2.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10000:
                    // A success message with no stored account is treated as a login failure.
                    if (null != accountInfo) {
                        JSONObject data = new JSONObject();
                        try {
                            // The payload carries the app id, session and uid for server-side
                            // checking. The uid is also passed as a string, so uid 123 becomes
                            // "123", together with the nickname.
                            data.put("appid", appInfo.getAppId());
                            data.put("session", accountInfo.getSessionId());
                            data.put("uid", accountInfo.getUid());
                            DebugLog.log("uid=" + accountInfo.getUid());
                            resultCallback.postOrder("" + accountInfo.getUid(), accountInfo.getNikename(), data, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else
                        reportFailure();
                    break;
                case 20000:
                    //登录失败
                    reportFailure();
                    break;
                case 30000:
                    messageCallback.onStart("注销成功", 0);
                    break;
                case 40000:
                    messageCallback.onStart("注销失败", -1);
                    break;
                case 60000:
                    resultCallback.setCode(0);
                    break;
                case 70000:
                    resultCallback.setCode(-2);
                    break;
                case 80000:
                    resultCallback.setCode(-2);
                    break;
                case 90000:
                    resultCallback.setCode(0);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 扩展数据，此渠道不处理
     *
     * @param activity    安卓应用上下文
     * @param chargeInfo 扩展数据
     */
    @Override
    public void submitExtendData2(Activity activity, SdkExtendData chargeInfo) {
    }

    /**
     * 注销推送
     *
     * @param activity 安卓应用上下文
     */
    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // Removes the push registration made in init2; the call is made whether or not init2
        // registered push.
        MiPushClient.unregisterPush(activity.getApplication());
    }


    /**
     * The single failure path for login; -1 is the only status this class ever sets.
     */
    void reportFailure() {
        this.resultCallback.setStatus(-1);
    }


    /**
     * 可以替换用户ID
     *
     * @return 替换用户ID
     */
    @Override
    public String getChannelId() {
        // Returns the user id held by the shared CommonBackLoginInfo singleton, not a value taken
        // from the Xiaomi account.
        return CommonBackLoginInfo.getInstance().userId;
    }

    /**
     * 此方法返回本SDK的版本
     */
    @Override
    public String getChannelName() {
        return "3.0.0_12031";
    }

    @Override
    public String getSdkVersion() {
        return "mi";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    /**
     * 初始化
     *
     * @param application    application
     */
    @Override
    public void initApplication(Application application) {
        // appInfo is created before the check. A null array from the reader sets initFailed and
        // returns before the platform starts; otherwise index 0 is used as the id and index 1 as
        // the key.
        appInfo = new MiAppInfo();
        String[] appIdAndKey = metaDataUtil.getAppIdAndKey(application);
        if (appIdAndKey == null) {
            initFailed = true;
            if (messageCallback != null) {
                messageCallback.onFailure("初始化失败", -1);
            }
            return;
        }
        appInfo.setAppId( appIdAndKey[0]);
        appInfo.setAppKey(appIdAndKey[1]);
        // Payment checking is switched off before Init, so the setting is already in place when
        // the platform starts.
        MiCommplatform.setNeedCheckPayment(false);
        MiCommplatform.Init(application, appInfo);
    }

    @Override
    public void attachApplication(Application application, Context context) {
    }

    /**
     * Finds the running process whose pid matches this one and returns true only when its name
     * equals the package name, which is the main process. A process named like the package plus
     * ":push" returns false, as does the case where no entry matches the pid.
     */
    private boolean shouldInitPush(Application ctx){
        String mainProcessName = ctx.getPackageName();
        DebugLog.log("shouldInit: mainProcessName = "+mainProcessName);
        ActivityManager am = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo info  : processInfos){
            if(info.pid == myPid && mainProcessName.equals(info.processName)){
                return true;
            }
        }
        return false;
    }
}
