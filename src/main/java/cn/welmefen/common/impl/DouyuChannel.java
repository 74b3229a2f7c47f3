/*
 * Connects the Douyu game SDK to the SdkPlugin and DialogPlugin interfaces. init2 stores the
 * callbacks and registers a global SDK callback that treats error code "-107" as an account
 * switch: it pulls the sid out of the message and posts it the way a login would. login2 and
 * switchAccount2 open the SDK login and post the sid together with the SDK version. Paying takes
 * two steps. pay2 asks channelCallback to build the order and saves the returned sign in paySign,
 * and startPay then sends that sign with the pay request, so pay2 must come before startPay.
 * isSupported shows the SDK exit dialog, and showShareDialog returns the splash image for the
 * current orientation.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.DialogPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.douyu.gamesdk.DouyuCallback;
import com.douyu.gamesdk.DouyuGameSdk;
import com.douyu.gamesdk.DouyuSdkParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DouyuChannel implements SdkPlugin, DialogPlugin {
    private Activity activity;
    private StatusCallback2 uiCallback;
    private MetaDataReader metaDataUtil;
    /**
     * Written and read only inside showShareDialog.
     */
    private boolean isPortrait;
    /**
     * Null until pay2 runs. It is set to ext.sign when an order is built and to "" when no order
     * data came back. startPay reads it.
     */
    private String paySign = null;
    ChargeProcessor channelCallback;

    @Override
    public void init2(Activity activity,SdkInitInfo initInfo, StatusCallback2 uiCallback, ChargeProcessor callBack) {
        this.activity = activity;
        this.uiCallback = uiCallback;
        this.channelCallback = callBack;
        metaDataUtil = initInfo.getMetaDataUtil();
        // Registered once during init2. Its onSuccess is empty, so only the error path does any
        // work.
        DouyuGameSdk.getInstance().setSdkCallback(new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams arg0) {

            }

            @Override
            public void onError(String code, String msg) {
                // Code "-107" is handled as an account switch. uiCallback is told with code 4,
                // then the new sid is posted with "1" as the fourth argument, where login2 passes
                // null.
                if ("-107".equals(code)) {
                    DebugLog.log("setSdkCallback onError CODE_SWITCH_ACCOUNT ");
                    DebugLog.log("login result = " + msg.toString());
                    DouyuChannel.this.uiCallback.onFinish("切换账号成功", 4);
                    // Strips the map-style wrapper from the message text, for example
                    // "{sid=abc123}" becomes "abc123". Any other text in the message is kept as it
                    // is.
                    String sid = msg.toString().replace("{sid=", "").replace("}", "");
                    DebugLog.log("login sid = " + sid);
                    JSONObject data = new JSONObject();
                    try {
                        data.put("sid", sid);
                        data.put("sdk_version", DouyuGameSdk.getSDKVersion());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    channelCallback.postOrder("", "", data, "1", null);
                } else {
                    DebugLog.log("setSdkCallback onError code=" + code);
                    // Any other error code reaches uiCallback with code 0, and nothing is posted
                    // to channelCallback.
                    DouyuChannel.this.uiCallback.onFinish("切换账号成功", 0);
                }
            }
        });
        // Reported with code 0 straight after the callback is registered.
        uiCallback.onFailure("初始化成功" ,0);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        DouyuGameSdk.getInstance().login(activity, new DouyuCallback() {

            @Override
            public void onSuccess(DouyuSdkParams result) {
                DebugLog.log("login result = " + result.toString());
                // Uses the same wrapper stripping as the switch path, applied to the result's
                // toString.
                String sid = result.toString().replace("{sid=", "").replace("}", "");
                DebugLog.log("login sid = " + sid);
                JSONObject data = new JSONObject();
                try {
                    data.put("sid", sid);
                    data.put("sdk_version", DouyuGameSdk.getSDKVersion());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // User id and name are empty, so the receiving side has to identify the user from
                // the sid and SDK version in data.
                channelCallback.postOrder("", "", data, null, null);
            }

            @Override
            public void onError(final String code, final String message) {
                DebugLog.log("login err  code=" + code + "  msg=" + message);
                // The code and message are only logged; the caller just sees status -1.
                channelCallback.setStatus(-1);
            }
        });
    }


    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // The amount is sent as text, and sign is whatever the last pay2 call left in paySign.
        DouyuSdkParams params = new DouyuSdkParams()
                    .put("method_version", "v2")
                    .put("third_order_id", chargeInfo.getOrderId())
                .put("area_id", chargeInfo.getServerId())
                .put("role_name", chargeInfo.getRoleName())
                .put("title", chargeInfo.getProductName())
                .put("amount", chargeInfo.getAmount() + "")
                .put("sign", paySign)
                    .put("callback", chargeInfo.getCallBackInfo());
            // The pay outcome is only logged on error, and neither branch calls
            // channelCallback.setCode.
            DouyuGameSdk.getInstance().pay(params, new DouyuCallback() {

                @Override
                public void onError(String code, String message) {
                    DebugLog.log("pay onError code=" + code + "   msg=" + message);
                }

                @Override
                public void onSuccess(DouyuSdkParams arg0) {

                }
            });


    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        // An account switch reruns the normal login flow. The loginInfo argument is not passed on;
        // null is sent instead.
        login2(activity, null);
    }

    @Override
    public boolean isSupported(Activity activity) {
        // The dialog opens and the method returns true at once. The player's choice arrives later:
        // success gives onSuspend code 0, and an error gives code 2.
        DouyuGameSdk.getInstance().showExitDialog(activity, new DouyuCallback() {
            @Override
            public void onSuccess(DouyuSdkParams params) {
                uiCallback.onSuspend("退出游戏", 0);
            }

            @Override
            public void onError(String code, String msg) {
                uiCallback.onSuspend("继续游戏", 2);
            }
        });
        return true;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity,boolean show) {
    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void submitExtendData2(Activity activity,SdkExtendData extendData) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        ResultInfo info = null;
        JSONObject data = null;
        try {
            data = new JSONObject();
            data.put("amount", sdkChargeInfo.getAmount());//int 充值金额（分）
            data.put("area_id", sdkChargeInfo.getServerId());//字符串 游戏分区id
            data.put("role_name", sdkChargeInfo.getRoleName());//字符串 角色名
            data.put("title", sdkChargeInfo.getProductName());//字符串 充值商品名
            // info.data is expected to hold JSON text, which is parsed just below.
            info = channelCallback.buildChargeResult(data, sdkChargeInfo);
            if (info != null && !TextUtils.isEmpty(info.data)) {
                JSONObject obj = new JSONObject(info.data);
                // The presence of "ext" decides the charge state. If ext has no sign, paySign
                // keeps the value from an earlier call.
                if (obj.has("ext")) {
                    sdkChargeInfo.setState(true);
                    JSONObject subobject = obj.getJSONObject("ext");
                    if (subobject.has("sign")) {
                        paySign = subobject.getString("sign");
                    }
                } else {
                    sdkChargeInfo.setState(false);
                }
            } else {
                //未获取到订单数据
                paySign = "";
                // Without order data, both the sign and the order id are cleared, so a following
                // startPay sends empty values.
                sdkChargeInfo.setOrderId("");
                sdkChargeInfo.setState(false);
            }
            // The message is copied whenever a result came back, even one that has no data.
            if (info != null) {
                sdkChargeInfo.setMsg(info.msg);
            }
        } catch (JSONException e) {
            // A parse error in info.data is printed, and the info built so far is still returned,
            // possibly before the state was set.
            e.printStackTrace();
        }

        return info;
    }

    @Override
    public String getChannelId() {
        // Read from the shared CommonBackLoginInfo singleton.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "3.0.7";
    }

    @Override
    public String getSdkVersion() {
        return "douyu";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void showShareDialog(Activity activity, ShareCallback shareCallback) {
        // Any orientation other than portrait, including an undefined one, is treated as
        // landscape.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        } else {
            isPortrait = false;
        }
            DebugLog.log("DOUYU WelcomeActivity isPortrait = " + isPortrait);
            Bitmap bm = DouyuGameSdk.getInstance().getSplashBitmap(activity, isPortrait);
        // The bitmap is fetched even when no callback was given, and it is delivered only when one
        // was.
        if (shareCallback!=null){
            shareCallback.onImageReady( bm);
        }
    }

}
