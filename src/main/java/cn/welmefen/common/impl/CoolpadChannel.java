/*
 * Connects Coolcloud account login, the Coolcloud game assistant and CoolpayApi payment to the
 * host's plugin interfaces. init2 reads the app id and pay key from metadata, creates the
 * Coolcloud, assistant and pay clients, and hooks the assistant's account-switch event. A login
 * (login2, or loginNewAccount on a switch) gets an auth code and hands it to
 * ChargeProcessor.postOrder together with messageHandler. When the host's reply comes back as
 * message 200, the handler stores accessToken, which startPay later sends along with the shared
 * userId. Pay results are forwarded from onActivityResult2 into coolpayApi and reach the host
 * through the IPayResult listener's setCode. login2, startPay and onExit2 use the clients that
 * init2 creates.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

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

import com.coolcloud.uac.android.api.Coolcloud;
import com.coolcloud.uac.android.api.ErrInfo;
import com.coolcloud.uac.android.api.OnResultListener;
import com.coolcloud.uac.android.gameassistplug.GameAssistApi;
import com.coolcloud.uac.android.gameassistplug.GameAssistConfig;
import com.yulong.android.paysdk.api.CoolpayApi;
import com.yulong.android.paysdk.base.IPayResult;
import com.yulong.android.paysdk.base.common.CoolPayResult;
import com.yulong.android.paysdk.base.common.CoolYunAccessInfo;
import com.yulong.android.paysdk.base.common.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酷派游戏SDK接口。
 */
public class CoolpadChannel implements ActivityPlugin, SdkPlugin {
    /**
     * Set only in init2. The switch listener uses the Activity captured in init2, not this field.
     */
    protected Activity activity;
    /**
     * Null until init2. If Coolcloud.get returns null, init reports failure and gameAssistApi is
     * never created.
     */
    private Coolcloud coolcloud = null;
    protected StatusCallback2 initCallback;
    protected ChargeProcessor resultCallback;
    /**
     * Read from metadata. It is used to build the Coolcloud and CoolpayApi clients and is sent as
     * client_id in every login JSON.
     */
    public String appId;
    private GameAssistApi gameAssistApi;
    private GameAssistConfig gameAssistConfig;
    /**
     * init2 sets 0 for landscape and 1 otherwise. Both login bundles send it.
     */
    private int screenOrientation = 0;
    /**
     * Cleared before each login and filled from the "code" entry of the result bundle.
     */
    private String authCode;
    private CoolpayApi coolpayApi;
    private String payKey;
    /**
     * These two values, mode 0 and timeout 13, are passed unchanged as the last two arguments of
     * coolpayApi.startPay.
     */
    private int payMode = 0;
    private int payTimeout = 13;

    /**
     * Receives the server's answer to the auth code exchanged in login2 or on a switch. Code 200
     * carries a JSON "data" string with access_token.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Built with the no-argument Handler constructor, so it runs on the Looper of the
            // thread that constructed this channel. Only message 200 is handled. If the JSON is
            // bad or has no access_token, accessToken keeps its previous value.
            if (msg.what == 200) {
                //下面的方法可以得到token
                try {
                    JSONObject result = new JSONObject(msg.getData().getString("data"));
                    accessToken = result.getString("access_token");
                    DebugLog.log("accesstoken received");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    };
    MetaDataReader metaDataUtil;
    /**
     * Null until the first message 200 arrives. startPay sends whatever value it holds at that
     * moment.
     */
    String accessToken;

    @Override
    public void init2(final Activity activity, SdkInitInfo sdkInitInfo, final StatusCallback2 initCallback, final ChargeProcessor resultCallback) {
        this.activity = activity;
        this.initCallback = initCallback;
        this.resultCallback = resultCallback;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        if (sdkInitInfo.isLandScape()) {
            screenOrientation = 0;
        }
        else {
            screenOrientation = 1;
        }

        // The app id and the pay key both come from the host's metadata reader, which sdkInitInfo
        // supplies.
        this.appId = metaDataUtil.getAppIdString(activity);
        this.payKey = metaDataUtil.getAppKey(activity);
        this.coolcloud = Coolcloud.get(this.activity, this.appId);

        this.gameAssistConfig = new GameAssistConfig();
        this.gameAssistConfig.setHideGift(true);

        // The pay client is created whether or not the Coolcloud lookup succeeded.
        this.coolpayApi = CoolpayApi.createCoolpayApi(this.activity, this.appId);

        if (this.coolcloud != null) {
            this.gameAssistApi = (GameAssistApi) this.coolcloud.getGameAssistApi(this.activity, this.gameAssistConfig);
            // On an assistant account switch, the host first gets onFinish with code 4, and then a
            // new login starts with init2's Activity.
            this.gameAssistApi.addOnSwitchingAccountListen(new GameAssistApi.SwitchingAccount() {

                @Override
                public void onSwitchingAccounts() {
                    initCallback.onFinish("change user", 4);
                    DebugLog.log("onSwitchingAccounts ");
                    loginNewAccount(activity);
                }
            });

            // The init outcome goes through onFailure in both cases: 0 when Coolcloud was created
            // and -1 when it was not.
            initCallback.onFailure("初始化成功", 0);
        }
        else {
            initCallback.onFailure("初始化失败", -1);
        }
    }

    @Override
    public void login2(Activity activity, final SdkLoginInfo loginInfo) {

        // The bundle asks for an authorization code, not a token, with the basic user-info scope.
        // The token arrives later through messageHandler.
        Bundle localBundle = new Bundle();
        localBundle.putInt("screenOrientation", screenOrientation);
        localBundle.putString("responseType", "code");
        localBundle.putString("scope", "get_basic_userinfo");
        this.authCode = null;
        this.coolcloud.login(activity, localBundle, new Handler(),
                new OnResultListener() {
                    @Override
                    public void onResult(Bundle arg0) {
                        CoolpadChannel.this.authCode = arg0.getString("code");
                        DebugLog.log("mAuthCode received");

                        // If a put fails, the JSON is still posted, partly filled.
                        JSONObject jsonData = new JSONObject();
                        try {
                            jsonData.put("client_id", appId);
                            jsonData.put("code", authCode);
                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        // The user id and name are sent empty because they are not known yet. The
                        // null fourth argument marks an ordinary login, where loginNewAccount
                        // passes "1".
                        resultCallback.postOrder("", "", jsonData, null, messageHandler);
                    }

                    @Override
                    public void onError(ErrInfo arg0) {
                        // Both error and cancel report status -1.
                        resultCallback.setStatus(-1);
                    }

                    @Override
                    public void onCancel() {
                        resultCallback.setStatus(-1);
                    }
                });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        PayInfo payInfo = new PayInfo();
        // The amount is passed unconverted. Further down, the product id must parse as an int, or
        // parseInt throws and startPay ends before any pay call.
        payInfo.setPrice(chargeInfo.getAmount());
        // appid
        payInfo.setAppId(this.appId);
        // paykey
        payInfo.setPayKey(this.payKey);
        // 自定义信息
        payInfo.setCpPrivate(chargeInfo.getCallBackInfo());
        // 商品名称
        payInfo.setName(chargeInfo.getProductName());
        // 商品id
        payInfo.setPoint(Integer.parseInt(chargeInfo.getProductId()));
        // 商品数量
        payInfo.setQuantity(1);
        // 订单号
        payInfo.setCpOrder(chargeInfo.getOrderId());
        // The account info pairs the stored token with the shared user id. If the login reply has
        // not yet arrived, the token is null.
        CoolYunAccessInfo accountInfo = new CoolYunAccessInfo();

        DebugLog.log("accountInfo = " + accountInfo);
        accountInfo.setAccessToken(this.accessToken);
        DebugLog.log("accesstoken222 set");
        accountInfo.setOpenId(CommonBackLoginInfo.getInstance().userId);

        this.coolpayApi.startPay(activity, payInfo, accountInfo, new IPayResult() {
            @Override
            public void onResult(CoolPayResult result) {
                // 仅当返回0才代表支付成功，其它都为支付失败
                if (null != result) {
                    // A null result sets no code at all, so the host sees nothing for it.
                    if (0 == result.getResultStatus()) {
                        resultCallback.setCode(0);
                    }
                    else {
                        resultCallback.setCode(-1);
                    }

                }
            }
        }, payMode, payTimeout);
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the host's shared login id, which switchAccount2 clears.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.1.10";
    }

    @Override
    public String getSdkVersion() {
        return "coolpad";
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {
        // Clearing the shared id makes getChannelId return "" until the host records the new
        // account.
        CommonBackLoginInfo.getInstance().userId = "";
        loginNewAccount(activity);
    }

    /**
     * Shared by switchAccount2 and the assistant's switch listener. Like login2, it hands the auth
     * code to postOrder with messageHandler.
     */
    private void loginNewAccount(Activity activity) {

        Bundle localBundle = new Bundle();
        localBundle.putInt("screenOrientation", this.screenOrientation);
        localBundle.putString("responseType", "code");
        localBundle.putString("scope", "get_basic_userinfo");
        this.authCode = null;
        // loginNew is used instead of login. The "1" passed to postOrder marks this as an
        // account-switch login, and messageHandler receives the new account's token.
        this.coolcloud.loginNew(activity, localBundle, new Handler(),
                new OnResultListener() {
                    @Override
                    public void onResult(Bundle arg0) {
                        CoolpadChannel.this.authCode = arg0.getString("code");

                        JSONObject jsonData = new JSONObject();
                        try {
                            jsonData.put("client_id", appId);
                            jsonData.put("code", authCode);
                        }
                        catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        resultCallback.postOrder("", "", jsonData, "1", messageHandler);

                    }

                    @Override
                    public void onError(ErrInfo arg0) {
                        // Error and cancel during a switch both report status -1, as in login2.
                        CoolpadChannel.this.resultCallback.setStatus(-1);
                    }

                    @Override
                    public void onCancel() {
                        CoolpadChannel.this.resultCallback.setStatus(-1);
                    }
                });
    }

    @Override
    public void onStart2(Activity activity) {

    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enable) {
        // The null checks cover the case where init2 never created the assistant, either because
        // Coolcloud.get returned null or because init2 has not run.
        if (enable)// 显示游戏助手Icon
        {
            if (this.gameAssistApi != null) {
                this.gameAssistApi.onResume();
            }

        }
        else {
            if (this.gameAssistApi != null) {
                this.gameAssistApi.onPause();
            }

        }

    }

    @Override
    public void onExit2(Activity activity) {
        // Depends on the coolcloud that init2 creates.
        this.coolcloud.logout(activity);
    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {
    }

    @Override
    public void onStop2(Activity activity) {
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        // Forwards every activity result so the pay flow started in startPay can finish and call
        // its IPayResult listener. Results are dropped before init2.
        if (coolpayApi != null) {
            coolpayApi.onPayResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {

    }

}
