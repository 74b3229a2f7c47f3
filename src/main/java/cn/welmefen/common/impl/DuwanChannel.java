/*
 * Connects the DWNetPlatform SDK and its floating button to the host's plugin interfaces. init2
 * reads the channel app id, initializes the platform and creates the float button. login2 parses
 * the login JSON, sends the account id, app id and token to ChargeProcessor.postOrder, and shows
 * the button after the first success. startPay submits an Order built from the charge info, and
 * onExit2 removes the button, so init2 must run before login2 and onExit2.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.duwan.sdk.DWNetPlatform;
import com.duwan.sdk.Order;
import com.duwan.sdk.callback.DWCallback;
import com.duwan.sdk.floatmanage.FloatViewMangaer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Duwan 游戏SDK接口。
 */
public class DuwanChannel implements SdkPlugin {
    private Activity activity;
    /**
     * Created in init2. login2 and onExit2 use it.
     */
    FloatViewMangaer floatView = null;
    /**
     * Filled from "account_id" in the login JSON and used as both the user id and the name.
     */
    private String accountId;
    private StatusCallback2 initCallback;
    ChargeProcessor resultCallback;
    private String appId;
    /**
     * Keeps showFloatButton to one call, however many logins or switches follow.
     */
    private boolean floatButtonShown;
    private MetaDataReader metaDataUtil;

    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final StatusCallback2 initCallback, final ChargeProcessor resultCallback) {
        this.activity = activity;
        this.initCallback = initCallback;
        this.resultCallback = resultCallback;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();

        appId = metaDataUtil.getChannelAppId(activity);
        DebugLog.log("appId = " + appId);
        // Result code 1 is reported as onFailure with code 0, and any other code as onFailure with
        // -1.
        DWNetPlatform.getInstance().init(activity, new DWCallback() {
            @Override
            public void onResult(int code, String jsonStr) {
                // 1 表示初始化成功
                if (code == 1) {
                    initCallback.onFailure("初始化成功", 0);
                }
                else {
                    initCallback.onFailure("初始化失败,获取参数失败", -1);
                }
            }
        });

        DWNetPlatform.getInstance().setDebug(false);
        // The button is created right after init is requested, without waiting for its result.
        floatView = new FloatViewMangaer(this.activity);
        floatView.createFloatButton();
    }

    @Override
    public void login2(final Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        DebugLog.log("登陆开始--");
        DWNetPlatform.getInstance().login(this.activity, new DWCallback() {
            @Override
            public void onResult(int code, String jsonStr) {

                // 5 表示登录成功
                if (code == 5) {
                    JSONObject obj;
                    try {
                        obj = new JSONObject(jsonStr);
                        accountId = obj.getString("account_id");
                        // A missing token is caught by the inner catch, and a partly filled JSON
                        // is still posted. A missing account_id jumps to the outer catch, so
                        // nothing is posted and no status is set.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("account_id", accountId);
                            json.put("app_id", appId);
                            json.put("token", obj.getString("token"));
                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The account id is passed as both the user id and the user name.
                        resultCallback.postOrder(accountId, accountId, json, null, null);
                        if (!floatButtonShown) {
                            floatButtonShown = true;
                            // The button is shown at position (0, 50).
                            floatView.showFloatButton(0, 50);
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    resultCallback.setStatus(-1);
                }
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        Order order = new Order();
        order.setTitle(chargeInfo.getProductName());
        order.setCpOrderId(chargeInfo.getOrderId());
        // The SDK receives the amount divided by 100.
        order.setMoney(chargeInfo.getAmount() / 100);
        order.setCpInfo(chargeInfo.getCallBackInfo());
        DebugLog.log("充值");
        // The pay result is ignored, so this channel never calls setCode for a payment.
        DWNetPlatform.getInstance().pay(this.activity, order, new DWCallback() {
            @Override
            public void onResult(int code, String jsonStr) {
            }
        });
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
        return "3.6.0";
    }

    @Override
    public String getSdkVersion() {
        return "dw";
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // A switch simply reruns login2 with no logout first. The float button is not shown again.
        login2(activity, loginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enable) {
        this.activity = activity;

    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // Needs the floatView created in init2.
        this.floatView.removeFloatButton();
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
    }
}
