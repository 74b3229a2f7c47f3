/*
 * Maps the host's plugin calls onto SsGameApi. Login shows the SDK's login button and passes the
 * returned openId to ChargeProcessor.postOrder. Payments send the host order id, product name and
 * amount to tryPay. init2 stores the host callbacks and reports the credential check through
 * StatusCallback2, while payment and login outcomes go to the ChargeProcessor as codes. Of the
 * lifecycle hooks, only resume and pause are forwarded to the SDK.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.util.MetaDataReader;

import com.ss.union.game.sdk.SsGameApi;
import com.ss.union.login.sdk.LogoutCallback;
import com.ss.union.login.sdk.StatusCallback;
import com.ss.union.sdk.pay.PayRequestData;
import com.ss.union.sdk.pay.SSPayCallback;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Plugin for SsGameApi sign-in and payments. Init only checks that the three credentials are
 * present.
 */
public class JrttSdkChannel implements ActivityPlugin, SdkPlugin{

    private Activity activity;
    /**
     * These start as empty strings and are overwritten in init2; TextUtils.isEmpty treats a null
     * value read from metadata as missing too.
     */
    private String appId = "";
    private String appKey = "";
    private String appSecret = "";
    private StatusCallback2 gameCallback;
    private MetaDataReader metaDataUtil;
    /**
     * When true, switchAccount2 goes through login2 and then clears it; otherwise switchAccount2
     * calls loginInternal directly.
     */
    boolean loginPending = false;
    ChargeProcessor callback;

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 callback, ChargeProcessor chargePayInfo) {
        this.activity = activity;
        this.gameCallback = callback;
        this.callback = chargePayInfo;
        this.metaDataUtil = initInfo.getMetaDataUtil();

        appId = metaDataUtil.getAppIdString(activity);
        appKey = metaDataUtil.getGamePublicKey(activity);
        appSecret = metaDataUtil.getGamePrivateKey(activity);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            // Success and failure both go through onFailure and are told apart only by the code, 0
            // or -1.
            this.gameCallback.onFailure("初始化失败,获取参数失败", -1);
        } else {
            this.gameCallback.onFailure("初始化成功", 0);
        }
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        loginInternal(this.activity, loginInfo);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        final String outOrderNo = chargeInfo.getOrderId();
        // The amount is passed to PayRequestData unchanged, with no scaling.
        final int totalAmount = chargeInfo.getAmount();
        final String productName = chargeInfo.getProductName();
        PayRequestData payRequestData = new PayRequestData(
                outOrderNo,
                productName,
                totalAmount);
        SsGameApi.tryPay(this.activity, payRequestData, new SSPayCallback() {
            @Override
            public void onPayResult(int code, String msg) {
                // Only code 0 counts as paid; any other code becomes -2, whatever msg says.
                if(code == 0){
                    callback.setCode(0);
                }else {
                    callback.setCode(-2);
                }
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Both branches end in loginInternal. The pending path also stores the activity again
        // through login2 and then clears the flag.
        if(loginPending){
            login2(this.activity,loginInfo);
            loginPending = false;
        }else {
            loginInternal(this.activity,loginInfo);
        }
    }

    private void loginInternal(Activity activity,SdkLoginInfo loginInfo){
        // Shows the SDK login button, passing 2 and true as the SDK's options. On success only
        // openId is posted, as JSON {"open_id": openId} with an empty username; uid and
        // accessToken are not forwarded. Any exception gives setStatus(-1), and the logout
        // callback does nothing.
        SsGameApi.tryLoginWithButton(activity, 2, new StatusCallback() {
            @Override
            public void onSuccess(String accessToken, long uid, String openId, int userType) {
                callback.postOrder(openId, "", new JSONObject(Collections.singletonMap("open_id", openId)), null, null);
            }

            @Override
            public void onException(Exception e) {
                callback.setStatus(-1);
            }
        }, new LogoutCallback() {
            @Override
            public void onSuccess(boolean isVisitor) {
            }
        }, true);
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
    public void onStart2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onResume2(Activity activity) {
        SsGameApi.onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        SsGameApi.onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }

    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData sdkExtendData) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "3.0.6";
    }

    @Override
    public String getSdkVersion() {
        return "jrtt";
    }
}
