/*
 * Connects the game's generic plugin interfaces to a channel SDK made up of an account helper, a
 * pay task and a game event manager. init2 reads the app id, store id and channel key from
 * manifest metadata and reports success at once, without calling the SDK. login2 shows the account
 * authorization dialog; on success a new looper thread posts the login JSON, then sets up the
 * event manager with the authorized uid and shows the start event. startPay builds a JSON payment
 * request from the store id, app id and order data, and only its error callback reports back,
 * through setCode(-2).
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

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

import com.zhangyue.game.IZyGameEventsListener;
import com.zhangyue.game.ZyGameEventLocation;
import com.zhangyue.game.ZyGameManager;
import com.zhangyue.iReader.account.AccountHelper;
import com.zhangyue.iReader.account.IAccountProviderListener;
import com.zhangyue.pay.PayListener;
import com.zhangyue.pay.PayTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhangyueSdkAdapter implements ActivityPlugin, SdkPlugin {
    private StatusCallback2 resultCallback;
    protected ChargeProcessor loginCallback;
    private MetaDataReader metaDataUtil;
    private String appId = "";
    private String openUid;
    private String storeId = "";
    private Activity activity;
    /**
     * Always true here; it is passed to getAccountWithDlg as the dialog flag.
     */
    boolean initialized = true;
    private String channelKey = "";


    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 statusCallback, ChargeProcessor chargeProcessor) {
        this.activity = activity;
        this.resultCallback = statusCallback;
        this.loginCallback = chargeProcessor;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        initialized = true;
        appId = metaDataUtil.getAppIdString(activity);
        // The app-key metadata value is used as the store id and sent as the merchant id in
        // startPay.
        storeId = metaDataUtil.getAppKey(activity);
        // The game private key from metadata is passed to the account dialog as the channel key.
        channelKey = metaDataUtil.getGamePrivateKey(activity);
        DebugLog.log("appId = " + appId);
        DebugLog.log("storeId = " + storeId);
        // Init success is reported through onFailure with code 0 before any SDK call.
        resultCallback.onFailure("初始化成功", 0);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        startAccountAuth(initialized);
    }

    private void startAccountAuth(boolean hasDialog) {
        AccountHelper accountHelper = new AccountHelper(activity, appId, new IAccountProviderListener() {
            @Override
            public void onResult(boolean result, final String uid, final String sign) {
                if (result) {
                    // Saved for later use as the payment extend uid and in onResume2; it stays
                    // null until the first successful authorization.
                    openUid = uid;
                    DebugLog.log("授权成功，去服务器校验登陆 ");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // prepare gives this new thread a Looper before any SDK call, and loop
                            // at the end blocks so that thread keeps processing messages.
                            Looper.prepare();
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("open_uid", openUid);
                                jsonObject.put("app_id", appId);
                                jsonObject.put("access_token", sign);
                                jsonObject.put("version", getChannelName());
                                DebugLog.log("new Thread hasCheck");
                                // The open uid is passed as both of the first two arguments.
                                loginCallback.postOrder(openUid, openUid, jsonObject, null, null);

                                // The event manager is set up only after a successful
                                // authorization, using the authorized uid.
                                ZyGameManager.getInstance().setGameParams("app_id", appId);
                                ZyGameManager.getInstance().setGameParams("open_uid", openUid);
                                ZyGameManager.getInstance().init(activity);
                                showStartEvent();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Looper.loop();
                        }
                    }).start();
                } else {
                    // A failed authorization and an onError both report status -1.
                    loginCallback.setStatus(-1);
                }
            }

            @Override
            public void onError(int errorcode) {
                Log.e("LOG", "ERROR:" + errorcode);
                loginCallback.setStatus(-1);
            }
        });
        accountHelper.getAccountWithDlg(activity, hasDialog, channelKey);
        initialized = true;
    }

    private void showStartEvent() {
        ZyGameManager.getInstance().showEvent(activity, ZyGameEventLocation.ByStart, new IZyGameEventsListener() {

            @Override
            public void onJoin() {
                DebugLog.log("join");
            }

            @Override
            public void onExit(int code) {
                DebugLog.log("exit:" + code);
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo gameChargeInfo) {
        this.activity = activity;
        JSONObject payjson = new JSONObject();
        PayTask pay = new PayTask(this.activity);
        try {
            payjson.put("merId", storeId);
            payjson.put("appId", appId);
            payjson.put("desc", gameChargeInfo.getProductName());
            payjson.put("name", gameChargeInfo.getProductName());
            payjson.put("merOrderId", gameChargeInfo.getOrderId());
            // Fee is the amount divided by 100, sent as a string.
            payjson.put("fee", (gameChargeInfo.getAmount() / 100) + "");
            // extend is a JSON text nested as a string value, carrying the open uid and the game's
            // callback info.
            payjson.put("extend", "{\"open_uid\":\"" + openUid + "\",\"ext\":\"" + gameChargeInfo.getCallBackInfo()
                    + "\"}");
        } catch (Exception e) {

        }

        // Only payment errors are reported here, as code -2.
        pay.pay(payjson.toString(), new PayListener() {
            @Override
            public void onPayError(int arg0, String arg1) {
                Log.e("LOG", arg1);
                loginCallback.setCode(-2);
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // Switching accounts simply runs the login dialog again with the flag set to true.
        initialized = true;
        login2(activity, loginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isEnabled) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo gameChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // Read from the shared login-info singleton, not from openUid.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "1.5";
    }

    @Override
    public String getSdkVersion() {
        return "zhangyue";
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void onStart2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onResume2(Activity activity) {
        // Passes the app id and open uid on each resume; before the first login openUid is still
        // null.
        ZyGameManager.getInstance().onResumeEvent(activity, appId, openUid);
    }

    @Override
    public void onPause2(Activity activity) {
    }

    @Override
    public void onStop2(Activity activity) {

    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }
}
