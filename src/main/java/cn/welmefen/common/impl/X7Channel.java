/*
 * Connects the common plugin interface to the SMPlatformManager SDK. init2 stores the callbacks
 * and metadata reader, then initializes the SDK with the app key. login2 passes the SDK's token
 * key to the server through payCallback.postOrder. Paying takes two calls in order: pay2 posts the
 * order fields and keeps the server's game_sign in a field, then startPay sends the same fields
 * plus that sign to SMPlatformManager.Pay. startPay reports the outcome through
 * payCallback.setCode. The user id for both comes from the CommonBackLoginInfo singleton.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.text.TextUtils;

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

import com.smwl.smsdk.abstrat.SMInitListener;
import com.smwl.smsdk.abstrat.SMLoginListener;
import com.smwl.smsdk.abstrat.SMPayListener;
import com.smwl.smsdk.app.SMPlatformManager;
import com.smwl.smsdk.bean.PayInfo;
import com.smwl.smsdk.bean.SMUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class X7Channel implements SdkPlugin {
    private MetaDataReader metaDataUtil;
    private Activity activity;
    private StatusCallback2 initCallback;
    private ChargeProcessor payCallback;
    private String appId;
    /**
     * Set on each successful login and forwarded to the server; it is not used for payment.
     */
    private String tokenKey;
    /**
     * Written by pay2 and read by startPay; null until the first pay2, and an empty string after
     * an order with no response data.
     */
    private String gameSign;

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // The listener also receives logout, so it handles account exit as well as the login
        // result.
        SMPlatformManager.getInstance().Login(activity, new SMLoginListener() {
            @Override
            public void onLoginSuccess(SMUserInfo smUserInfo) {
                tokenKey = smUserInfo.getTokenkey();
                DebugLog.log("tokenkey: " + tokenKey);
                JSONObject extend = new JSONObject();
                try {
                    extend.put("tokenkey", tokenKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the tokenkey is sent; uid and token are passed as empty strings and the
                // last two arguments as null.
                payCallback.postOrder("", "", extend, null, null);
            }

            @Override
            public void onLoginFailed(String s) {
                // Failure and cancel both report status -1, so callers cannot tell them apart.
                payCallback.setStatus(-1);
                DebugLog.log(s);
            }

            @Override
            public void onLoginCancell(String s) {
                payCallback.setStatus(-1);
                DebugLog.log(s);
            }

            @Override
            public void onLogoutSuccess() {
                DebugLog.log("注销账号成功");
                // A logout is reported through initCallback with code 0 so the game can return to
                // its login screen.
                initCallback.onFinish("注销账号成功,返回登陆界面", 0);
            }
        });
    }

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 statusCallback2, ChargeProcessor chargeProcessor) {
        this.activity = activity;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        initCallback = statusCallback2;
        payCallback = chargeProcessor;
        // The value passed to the SDK as its app id is read with getAppKey, not getAppId.
        appId = metaDataUtil.getAppKey(activity);
        DebugLog.log(appId);
        SMPlatformManager.getInstance().init(activity, appId, new SMInitListener() {
            @Override
            public void onSuccess() {
                // Both outcomes go through onFailure; the code separates them, 0 for success and
                // -1 for failure.
                initCallback.onFailure("初始化成功", 0);
                DebugLog.log("x7sdk初始化成功");

            }

            @Override
            public void onFail(String s) {

                initCallback.onFailure("初始化失败", -1);
                DebugLog.log("失败原因: " + s);


            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        DebugLog.log("relogin..................");
        // Switching account simply reruns login2, so the same listener and token handling apply.
        login2(activity, sdkLoginInfo);


    }

    @Override
    public void setLogEnabled(Activity activity, boolean b) {
    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
        this.activity = activity;
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo info, Activity activity) {

        ResultInfo resultInfo = null;

        JSONObject ext = new JSONObject();
        String uid = getChannelId();

        try {

            // With no logged-in user id nothing is posted, info is left unchanged and null is
            // returned.
            if (uid != null) {

                ext.put("game_area", info.getServerName());
                ext.put("game_guid",  getChannelId());
                ext.put("game_level", info.getRoleLevel());
                // Price in whole units by integer division: amount 1999 gives "19"; startPay must
                // send the same value.
                ext.put("game_price", String.valueOf(info.getAmount() / 100));
                ext.put("game_role_id", info.getRoleId());
                ext.put("game_role_name", info.getRoleName());
                // The same notify_id is sent again in startPay; both must match.
                ext.put("notify_id", "4128");
                ext.put("subject", info.getProductName());


                resultInfo = payCallback.buildChargeResult(ext, info);
                if (resultInfo == null || TextUtils.isEmpty(resultInfo.data)) {
                    gameSign = "";
                    info.setState(false);
                    DebugLog.log("resultInfo = null");
                } else {
                    JSONObject resJb = new JSONObject(resultInfo.data);
                    // The order counts as accepted only when the response data has an ext object.
                    if (resJb.has("ext")) {
                        info.setState(true);
                        JSONObject signObject = resJb.getJSONObject("ext");
                        DebugLog.log("signObject: " + signObject.toString());
                        // If ext lacks game_sign, gameSign keeps its value from the previous
                        // order.
                        if (signObject.has("game_sign")) {

                            gameSign = signObject.getString("game_sign");
                            DebugLog.log("game_sign: " + gameSign);
                        }
                    } else {
                        info.setState(false);
                    }


                }

                if (resultInfo != null) {
                    // The server message is copied whenever a response exists, whether or not the
                    // order was accepted.
                    info.setMsg(resultInfo.msg);
                }
            }


        } catch (JSONException e) {
            // A parse error skips setState and setMsg but still returns the response.
            e.printStackTrace();
        }

        return resultInfo;
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo info) {

        DebugLog.log("game_guid: "+ getChannelId());
        DebugLog.log("game_sign: "+ gameSign);

        this.activity = activity;
        // Each field mirrors what pay2 posted, so the sign obtained there matches what is sent
        // here; pay2 must therefore run first for the same order.
        PayInfo infom = new PayInfo();


        infom.extends_info_data=info.getCallBackInfo();
        infom.game_level = info.getRoleLevel();
        infom.game_role_id = info.getRoleId();
        infom.game_role_name = info.getRoleName();
        infom.game_guid = getChannelId();
        infom.game_area = info.getServerName();
        infom.game_orderid = info.getOrderId();
        infom.game_price = String.valueOf(info.getAmount()/100);
        infom.notify_id = "4128";
        infom.subject = info.getProductName();
        infom.game_sign=gameSign;



        SMPlatformManager.getInstance().Pay(activity, infom, new SMPayListener() {
            @Override
            public void onPayFailed(Object o) {
                DebugLog.log("支付失败");
                // Failure and cancel both set code -2; only success sets 0.
                payCallback.setCode(-2);
            }

            @Override
            public void onPaySuccess(Object o) {
                DebugLog.log("支付成功");
                payCallback.setCode(0);

            }

            @Override
            public void onPayCancell(Object o) {
                DebugLog.log("取消支付");
                payCallback.setCode(-2);
            }
        });


    }

    @Override
    public String getChannelId() {
		// Reads the user id from the shared login singleton, so it is null or stale until a login
		// has filled it in.
		return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.6";
    }

    @Override
    public String getSdkVersion() {
        return "x7";
    }

    @Override
    public boolean isOnline() {
        return false;
    }
}
