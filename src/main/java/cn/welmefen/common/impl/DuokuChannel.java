/*
 * Connects the Baidu game SDK to the plugin interfaces. init2 reads the app credentials,
 * configures and starts BDGameSDK, and then registers the switch-account and session-expiry
 * listeners, while login2, startPay and isSupported hand login, payment and exit to the SDK. Login
 * results go to the ChargeProcessor through postOrder or setStatus, status changes go to the
 * StatusCallback2, and the current uid is kept in userId. A Handler runs the announcement fetch
 * and the float-view display against the static activity, which most entry points overwrite. The
 * lifecycle methods need init2 to have created analytics and adPage first.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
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

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DuokuChannel implements ActivityPlugin, SdkPlugin,
        ApplicationPlugin {

    /**
     * Static and assigned only in initSdkListeners, so onResume2 and onPause2 throw
     * NullPointerException if init2 never got past the credential check.
     */
    public static ActivityAnalytics analytics;
    /**
     * Static and assigned only in initSdkListeners, and used by onExit2, onStop2, onResume2 and
     * onPause2, so all four need a successful init2 first.
     */
    public static ActivityAdPage adPage;
    private MetaDataReader metaDataUtil;
    /**
     * Index 0 is the app id, parsed with Integer.valueOf, and index 1 is the app key; the login
     * listeners read index 0 again to build the AppID field.
     */
    private String[] appInfo;
    /**
     * Uid from BDGameSDK.getLoginUid, or null after session expiry, game exit, some switch results
     * or the start of switchAccount2; doPay sends it as the CP uid.
     */
    private String userId;

    private StatusCallback2 listener;
    /**
     * Receives login data through postOrder, login failure through setStatus and payment results
     * through setCode.
     */
    ChargeProcessor callback;
    /**
     * Static, so every instance and the handler share it; init2, login2, startPay, isSupported,
     * switchAccount2 and isExitEnabled overwrite it before calling the SDK.
     */
    private static Activity activity;

    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * plugin, and messages posted from SDK callbacks or the init thread run there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Thread.currentThread().getName();
            if (msg.what == 1233)
            {
                DebugLog.log("获取公告");
                BDGameSDK.getAnnouncementInfo(activity);
                DebugLog.log("获取公告end");
            }else if(msg.what == 1234){
                // A failure to show the float view is logged and swallowed, so the handler keeps
                // working.
                try {
                    BDGameSDK.showFloatView(activity);
                }catch (Exception e){
                    e.printStackTrace();
                    DebugLog.log("showFloatView exception");
                }
            }

        }
    };

    /**
     * Stores the activity and both callbacks before anything else, because the SDK responses reach
     * them later through the fields; old credentials, if the reader finds any, are registered
     * before BDGameSDK.init.
     */
    @Override
    public void init2(final Activity context, SdkInitInfo sdkInit,
                      final StatusCallback2 callback, final ChargeProcessor chargeProcessor) {
        activity = context;
        this.listener = callback;
        this.callback = chargeProcessor;

        metaDataUtil = sdkInit.getMetaDataUtil();
        String[] oldInfo = metaDataUtil.getBaiduOldCredentials(context);
        if (oldInfo != null) {
            // 旧接口的旧数据
            BDGameSDK.oldDKSdkSetting(oldInfo[0], oldInfo[1]);// 调用存于旧接口的数据
            DebugLog.log("oldappid = " + oldInfo[0]);
        }

        appInfo = metaDataUtil.getAppIdKey(context);
        // Without an app id and key, neither the SDK setup nor the listener registration happens,
        // and the status callback gets -1.
        if (appInfo == null) {
            callback.onFailure("初始化失败", -1);
        } else {
            final BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
            // Integer.valueOf throws NumberFormatException unless the first entry is a plain
            // decimal integer.
            mBDGameSDKSetting.setAppID(Integer.valueOf(appInfo[0]));
            mBDGameSDKSetting.setAppKey(appInfo[1]);
            mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);

            if (sdkInit.isLandScape()) {
                mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
            } else {
                mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
            }

            // The response comes back later; initSdkListeners below runs straight after this call
            // and does not wait for it.
            BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        case 0:
                            // Here callback is the StatusCallback2 parameter, which shadows the
                            // ChargeProcessor field of the same name; result 0 reports code 0 and
                            // any other result reports -1.
                            callback.onFailure("初始化成功", 0);
                            // A short-lived thread waits 500 ms and then posts message 1233, so
                            // the announcement fetch runs on the handler's looper half a second
                            // after a successful init.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        Thread.sleep(500);   

                                        Message msg = new Message();
                                        msg.what = 1233;
                                        handler.sendMessage(msg);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();

                            break;

                        default:
                            callback.onFailure("初始化失败", -1);
                    }

                }
            });
            initSdkListeners(context);
        }
    }

    /**
     * Creates the static analytics and ad-page helpers and registers the switch-account and
     * session listeners; init2 calls it once the credentials have been read.
     */
    public void initSdkListeners(final Activity context) {
        analytics = new ActivityAnalytics(context);

        adPage = new ActivityAdPage(context, new ActivityAdPage.Listener() {

            @Override
            public void onClose() {

            }
        });

        BDGameSDK.setSuspendWindowChangeAccountListener(activity,
                new IResponse<Void>() {

                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        Log.i("123", "BDGameSDK.切换.onResponse");
                        // Result 0 means a new account is active: userId and the shared
                        // CommonBackLoginInfo are updated, the status callback gets 4, login data
                        // is posted with "1" as the fourth argument, and the float view is shown.
                        // Every other result reports 1, and -21 and -20 also clear userId.
                        switch (resultCode) {
                            case 0:
                                userId = BDGameSDK.getLoginUid();
                                listener.onFinish("切换账号成功", 4);
                                CommonBackLoginInfo sdkLoginInfo = CommonBackLoginInfo.getInstance();
                                sdkLoginInfo.userId = userId;
                                sdkLoginInfo.isChangeUser = true;

                                // AppID repeats appInfo[0] as an int and AccessToken comes from
                                // the SDK; if put throws, the partly filled object is posted
                                // anyway.
                                JSONObject jo = new JSONObject();
                                try {
                                    jo.put("AppID", Integer.valueOf(appInfo[0]));
                                    jo.put("AccessToken", BDGameSDK.getLoginAccessToken());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                callback.postOrder(userId,
                                        userId, jo, "1", null);
                                Message msg = new Message();
                                msg.what = 1234;
                                handler.sendMessage(msg);
                                break;

                            case -21:
                                listener.onFinish("切换账号成功", 1);
                                userId = null;
                                break;

                            case -20:
                                userId = null;
                                // falls through to the default notification

                            default:
                                listener.onFinish("切换账号成功", 1);
                                break;
                        }

                    }
                });

        // 设置session过期监听
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                // Non-zero results are ignored; code 0 clears the uid and reports 3 to the status
                // callback.
                if (resultCode == 0) {
                    userId = null;
                    DebugLog.log("setSessionInvalidListener 用户回话失效");
                    listener.onFinish("切换账号成功", 3);
                }
            }
        });

    }

    /**
     * On result 0, the uid and a JSON with AppID and AccessToken go to postOrder with a null
     * fourth argument, and message 1234 shows the float view. Any other result, -20 included, ends
     * in onLoginResult. Unlike the switch listener, this path does not update CommonBackLoginInfo.
     */
    @Override
    public void login2(Activity context, SdkLoginInfo logInfo) {
        activity = context;
        BDGameSDK.login(activity, new IResponse<Void>() {

            @Override
            public void onResponse(int resultCode, String desc, Void extraData) {
                switch (resultCode) {
                    case 0:
                        DebugLog.log("登录成功");

                        userId = BDGameSDK.getLoginUid();
                        JSONObject jo = new JSONObject();
                        try {
                            jo.put("AppID", Integer.valueOf(appInfo[0]));
                            jo.put("AccessToken", BDGameSDK.getLoginAccessToken());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        callback.postOrder(userId, userId,
                                jo, null, null);
                        Message msg = new Message();
                        msg.what = 1234;
                        handler.sendMessage(msg);
                        break;
                    case -20:
                        DebugLog.log("取消登录");
                        onLoginResult(-1);
                        break;
                    default:
                        DebugLog.log("登录失败");
                        onLoginResult(-1);
                }
            }
        });
    }

    @Override
    public void startPay(Activity context, SdkChargeInfo chargeInfo) {
        activity = context;
        doPay(activity, chargeInfo);
    }

    /**
     * Builds a PayOrderInfo from the charge info and the stored uid, then reports the SDK's result
     * code back through ChargeProcessor.setCode.
     */
    protected void doPay(final Activity context, SdkChargeInfo chargeInfo) {

        //获取支付相关参数
        DebugLog.log("chargeInfo = " + chargeInfo.toString());
        String callBackInfo = chargeInfo.getCallBackInfo();


        //Sdk 支付相关参数:
        final PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(chargeInfo.getOrderId()); //订单号
        payOrderInfo.setProductName(chargeInfo.getProductName()); //商品名称
		long amount = 0;
		// Amounts of 100 or more are sent as the total: an amount of 600 sets TotalPriceCent to
		// 600. Below 100, for example 50, the total is set to 0 and the charge info's rate is
		// passed as the ratio instead.
		if (chargeInfo.getAmount() >= 100)
		{
	       	    amount = chargeInfo.getAmount();
	       	 	payOrderInfo.setTotalPriceCent(amount);	
		}
	    else
		{
			amount=0;
			payOrderInfo.setTotalPriceCent(amount); //支付总金额
			payOrderInfo.setRatio(chargeInfo.getRate());
		}
	
 
        // The charge's callback info is passed on unchanged as ext info.
        payOrderInfo.setExtInfo(callBackInfo);
        payOrderInfo.setCpUid(userId); //设置百度账号 UID

        DebugLog.log("payOrderInfo :" +
                "  CooperatorOrderSerial = " + payOrderInfo.getCooperatorOrderSerial() +
                "  ProductName = " + payOrderInfo.getProductName() +
                " TotalPriceCent =  " + payOrderInfo.getTotalPriceCent() +
                " ExtInfo = " + payOrderInfo.getExtInfo());

        BDGameSDK.pay(context, payOrderInfo, null, new IResponse<PayOrderInfo>() {

            @Override
            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                String statusMsg = "";
                // Results 0 and -32 set code 0, and -31 and -30 set -2; any other result leaves
                // the code untouched and logs an empty message.
                switch (resultCode) {
                    case 0:
                        statusMsg = "支付成功:" + resultDesc;
                        callback.setCode(0);
                        break;
                    case -31:
                        statusMsg = "支付失败：" + resultDesc;
                        callback.setCode(-2);
                        break;
                    case -30:
                        statusMsg = "取消支付";
                        callback.setCode(-2);
                        break;
                    case -32:
                        statusMsg = "订单已经提交，支付结果未知";
                        callback.setCode(0);
                        break;
                }
                DebugLog.log("支付结果--" + statusMsg);
            }
        });
    }

    /**
     * Despite returning a flag, this opens the SDK exit flow every time it is called; when the
     * player confirms, the uid is cleared and onSuspend gets 0.
     */
    @Override
    public boolean isSupported(Activity context) {
        activity = context;
        BDGameSDK.gameExit(context, new OnGameExitListener() {
            @Override
            public void onGameExit() {
                userId = null;
                listener.onSuspend("退出游戏", 0);
            }
        });
        return true;
    }

    @Override
    public void setLogEnabled(Activity context, boolean hasExtended) {

    }

    /**
     * Needs adPage, so initSdkListeners must have run.
     */
    @Override
    public void onExit2(Activity context) {
        BDGameSDK.closeFloatView(context);
        adPage.onPause();
    }

    /**
     * Clears the uid first, so doPay sends a null CP uid until the new login finishes.
     */
    @Override
    public void switchAccount2(final Activity context, SdkLoginInfo logInfo) {
        activity = context;
        userId = null;
        login2(context, logInfo);
    }

    @Override
    public boolean isExitEnabled(Activity context) {
        activity = context;
        return false;
    }

    /**
     * The argument is ignored; every login failure sets status -1.
     */
    void onLoginResult(int code) {
        callback.setStatus(-1);
    }

    @Override
    public String getChannelName() {
        return "4.2";
    }

    /**
     * Reads the uid from the shared login singleton, which in this class only the switch-account
     * listener writes.
     */
    @Override
    public String getChannelId() {
        CommonBackLoginInfo sdkLoginInfo = CommonBackLoginInfo.getInstance();
        return sdkLoginInfo.userId;
    }

    @Override
    public String getSdkVersion() {
        return "duoku";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void submitExtendData2(Activity context, SdkExtendData extendData) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity context) {
        return null;
    }

    @Override
    public void onStart2(Activity context) {
    }

    @Override
    public void onRestart2(Activity context) {
    }

    @Override
    public void onStop2(Activity context) {
        adPage.onStop();
    }

    /**
     * The SDK's own resume and pause hooks run after the analytics and ad-page helpers, so all
     * three must exist before the first resume.
     */
    @Override
    public void onResume2(Activity context) {
        analytics.onResume();
        adPage.onResume();
        BDGameSDK.onResume(context);
    }

    @Override
    public void onPause2(Activity context) {
        adPage.onPause();
        analytics.onPause();
        BDGameSDK.onPause(context);
    }

    @Override
    public void onActivityResult2(Activity context, int requestCode,
                                  int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent2(Activity context, Intent intent) {

    }

    /**
     * Forwards the Application to the SDK's application-level setup, which is separate from the
     * activity-level init in init2.
     */
    @Override
    public void initApplication(Application application) {
        BDGameSDK.initApplication(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {
    }

}
