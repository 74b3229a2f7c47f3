/*
 * Connects the Douyin game SDK (SsGameApi) to the app's SdkPlugin and ActivityPlugin interfaces.
 * init2 must run first: it reads three keys from the app metadata, configures SsGameApi with them
 * and stores channelCallback, which every later login and pay result is reported to. Login and
 * account switch share mStatusCallback, which packs the openId into JSON for postOrder, or sets
 * status -1 when the SDK raises an exception. Payments go through tryPay and report code 0 on
 * result 0 and -2 otherwise. Resume and pause are forwarded to SsGameApi; the other lifecycle
 * hooks only record the current activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;
import cn.welmefen.common.util.ToolUtil;

import com.ss.union.game.sdk.SdkParamsConfig;
import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.login.sdk.LogoutCallback;
import com.ss.union.login.sdk.StatusCallback;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DouyinChannel implements ActivityPlugin,SdkPlugin {
    /**
     * Set in init2; receives login data through postOrder, login failure through setStatus and pay
     * outcomes through setCode.
     */
    protected ChargeProcessor channelCallback;
    private Activity activity;
    private StatusCallback2 uiCallback;
    private MetaDataReader metaDataUtil;
    /**
     * These three keys are read from the app metadata in init2 and are used only to build the
     * SsGameApi configuration.
     */
    private String clientKey;
    private String payKey;
    private String douyinKey;

    /**
     * Shared by login2 and switchAccount2, so a fresh login and an account switch deliver their
     * results the same way.
     */
    private StatusCallback mStatusCallback = new StatusCallback() {
        @Override
        public void onSuccess(String accessToken, long uid, String openId, int userType) {
            DebugLog.log(" mStatusCallback onSuccess , uid : " + uid + " openID : " + openId + " user_type :" + userType);
            JSONObject data = new JSONObject();
            try {
                data.put("open_id", openId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // openId becomes the user id, so a null openId arrives as the text "null"; the name
            // argument is empty and the JSON carries open_id.
            channelCallback.postOrder("" + openId, "", data, null, null);
        }

        @Override
        public void onException(Exception e) {
            // Any SDK exception ends the login with status -1; the exception itself is neither
            // logged nor forwarded.
            channelCallback.setStatus(-1);
        }
    };
    private LogoutCallback mLogoutCallback = new LogoutCallback() {
        @Override
        public void onSuccess(boolean isVisitor) {

        }
    };

    @Override
    public void init2(Activity activity,SdkInitInfo initInfo, StatusCallback2 uiCallback, ChargeProcessor callBack) {
        this.activity = activity;
        this.uiCallback = uiCallback;
        this.channelCallback = callBack;
        metaDataUtil = initInfo.getMetaDataUtil();
        clientKey=metaDataUtil.getAppIdString(activity);
        douyinKey = metaDataUtil.getAppIdSpString(activity);
        payKey = metaDataUtil.getGamePrivateKey(activity);
        //sdkInit
        SsGameApi.init(activity, new SdkParamsConfig.Builder()
                .buildClientKeyForOne(clientKey)
                .buildPayKeyForOne(payKey)
                .buildClientKeyForDouYin(douyinKey)
                .build());
            // Reported with code 0 as soon as SsGameApi.init returns; nothing here waits for an
            // SDK completion callback.
            uiCallback.onFailure("初始化成功" ,0);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // The login result reaches mStatusCallback, the same handler that switchAccount2 uses.
        SsGameApi.tryLoginWithButton(activity, 2, mStatusCallback, mLogoutCallback, true);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // The request carries the order id, a name picked by ToolUtil.valueOrSub and the amount
        // exactly as stored in chargeInfo, with no unit conversion.
        SsGameApi.tryPay(activity,
                new PayRequestData(
                        chargeInfo.getOrderId(),
                        ToolUtil.valueOrSub(chargeInfo)
                        ,
                        chargeInfo.getAmount()),
                new SSPayCallback() {
                    @Override
                    public void onPayResult(int result_code, String result) {
                        DebugLog.log("onPayResult , result_code : " + result_code + " result : " + result);

                        // Only result code 0 counts as paid; every other code is reported as -2.
                        if (result_code == 0) {
                            channelCallback.setCode(0);
                        } else {
                            channelCallback.setCode(-2);
                        }
                    }
                });
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        SsGameApi.tryChangeAccount(this.activity, mStatusCallback);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity,boolean show) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void submitExtendData2(Activity activity,SdkExtendData extendData) {
        this.activity = activity;
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        this.activity = activity;
        return null;
    }

    @Override
    public String getChannelId() {
        // The id comes from the shared CommonBackLoginInfo singleton, not from any state kept in
        // this class.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "3.4.2";
    }

    @Override
    public String getSdkVersion() {
        return "douyin";
    }

    @Override
    public boolean isOnline() {
        return false;
    }


    @Override
    public void onStart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        // Resume and pause are the only lifecycle events passed on to the SDK.
        SsGameApi.onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        SsGameApi.onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }
}
