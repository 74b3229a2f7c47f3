/*
 * Adapts the LenovoGameApi game SDK to the SdkPlugin interface. init2 keeps the activity, status
 * callback and ChargeProcessor, reads the notify URL and the metadata reader, and starts the SDK
 * with the app id. login2 runs the SDK's automatic login and forwards its data with the app id
 * through postOrder, or sets status -1 on failure. startPay builds a GamePayRequest from the
 * charge info and maps the SDK's result codes onto setCode. init2 must run first, because the
 * other methods use the phoneInfo, listener and sdkCallback fields it sets.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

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
import cn.welmefen.common.util.ToastUtil;

import com.lenovo.lsf.gamesdk.GamePayRequest;
import com.lenovo.lsf.gamesdk.IAuthResult;
import com.lenovo.lsf.gamesdk.IPayResult;
import com.lenovo.lsf.gamesdk.LenovoGameApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LenovoChannel implements SdkPlugin {
    private Activity activity;
    private StatusCallback2 sdkCallback;
    protected ChargeProcessor listener;
    private MetaDataReader phoneInfo;
    /**
     * Server address sent to the pay SDK as notifyurl; it stays null until init2 runs.
     */
    String notifyUrl;
    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 sdkCallback, ChargeProcessor listener) {
            this.activity = activity;
            this.sdkCallback = sdkCallback;
            this.listener = listener;
        notifyUrl = sdkInitInfo.getHost().notifyUrlLenovo;
        phoneInfo = sdkInitInfo.getMetaDataUtil();
        // Appending an empty string turns the app id into the String that doInit takes.
        LenovoGameApi.doInit(activity, phoneInfo.getLenovoAppId(activity) + "");
        // Completion is reported right after doInit returns, without waiting on any SDK result;
        // this plugin signals a finished init through onFailure with code 0.
        sdkCallback.onFailure("初始化成功", 0);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        LenovoGameApi.doAutoLogin(activity, new IAuthResult() {

            @Override
            public void onFinished(boolean success, String data) {
                // On success the SDK data is forwarded unchanged as lpsust, with the app id as
                // realm; postOrder gets empty strings for its first two arguments and null for the
                // last two.
                if (success) {
                    DebugLog.log(data);
                    JSONObject loginJson = new JSONObject();
                    try {
                        loginJson.put("lpsust", data);
                        loginJson.put("realm", phoneInfo.getLenovoAppId(activity));
                        listener.postOrder("", "", loginJson, null, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    notifyLoginFailed();
                }
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        payWithLenovo(activity, chargeInfo);
    }

    /**
     * Any exception while the request is built or submitted is caught below and shown as a short
     * toast on the UI thread; a product id that Integer.valueOf cannot parse is one example. In
     * that case no setCode call is made.
     */
    protected void payWithLenovo(final Activity context, SdkChargeInfo chargeInfo) {
        GamePayRequest gamePayRequest = new GamePayRequest();
        try {
            Log.i("commonsdk",
                    "chargeInfo.getProductId() = "
                            + chargeInfo.getProductId());
            // Integer.valueOf runs here before any parameter is added, so a bad product id throws
            // before the request is filled.
            DebugLog.log("Constants.NOTIFY_URL_LENOVO---" + notifyUrl
                    + "   PhoneInfoUtil.getAppidLenovo(context)----" + phoneInfo.getLenovoAppId(context)
                    + "--Integer.valueOf(chargeInfo.getProductId())--"
                    + Integer.valueOf(chargeInfo.getProductId())
                    + "---chargeInfo.getOrderId()---" + chargeInfo.getOrderId());
            gamePayRequest.addParam("notifyurl", notifyUrl);
            gamePayRequest.addParam("appid", phoneInfo.getLenovoAppId(context));
            // waresid is sent as an Integer, e.g. product id "12" becomes 12.
            gamePayRequest.addParam("waresid", Integer.valueOf(chargeInfo.getProductId()));
            gamePayRequest.addParam("exorderno", chargeInfo.getOrderId());
            gamePayRequest.addParam("price", chargeInfo.getAmount());
            gamePayRequest.addParam("cpprivateinfo", "none");
            // The pay call uses this.activity, the one stored by startPay, rather than context;
            // through startPay the two are the same object.
            LenovoGameApi.doPay(this.activity, phoneInfo.getAppKey(this.activity), gamePayRequest,
                    new IPayResult() {

                        @Override
                        public void onPayResult(int resultCode, String orderid,
                                                String extrasInfo) {
                            // Code 1001 maps to 0, while 1003 and every other code map to -2.
                            // Cancel and failure therefore look the same to the ChargeProcessor
                            // and differ only in the log.
                            switch (resultCode) {
                                case 1001:
                                    listener.setCode(0);
                                    break;
                                case 1003:
                                    listener.setCode(-2);
                                    DebugLog.log("return cancel");
                                    break;
                                default:
                                    DebugLog.log("支付失败");
                                    listener.setCode(-2);
                                    break;
                            }

                        }
                    });
        } catch (Exception e) {
            // runOnUiThread lets the toast be shown even when payWithLenovo runs off the UI
            // thread.
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showShort(activity, "支付参数异常");

                }
            });
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // This does more than query support: it starts the SDK quit flow and returns true at once,
        // before the user answers.
        LenovoGameApi.doQuit(activity, new IAuthResult() {

            @Override
            public void onFinished(boolean success, String data) {
                // Only a successful quit is passed on; any other outcome produces no callback.
                if (success) {
                    exitHandler.sendEmptyMessage(0);
                }

            }

        });
        return true;
    }
    /**
     * The Handler is built along with this object, so it binds to the Looper of the constructing
     * thread, which must have one. Posting the quit result here makes onSuspend run on that
     * thread, whichever thread the SDK reports on.
     */
    private Handler exitHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Reports the exit through onSuspend with code 0; the message content is not read.
            sdkCallback.onSuspend("退出游戏",0);
        };
    };
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Switching account repeats the auto-login, so the new result reaches the ChargeProcessor
        // by the same path.
        login2(activity, sdkLoginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {
    }

    @Override
    public void onExit2(Activity activity) {

    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {

    }

    /**
     * Status -1 tells the ChargeProcessor that the login failed.
     */
    void notifyLoginFailed() {
        listener.setStatus( -1 );
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo,
                                      Activity context) {
        // Returns null; payment goes through startPay and its asynchronous setCode result instead.
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the userId held by the CommonBackLoginInfo singleton, so it reflects whatever
        // login result was stored there rather than anything from this SDK.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.6.7";
    }

    @Override
    public String getSdkVersion() {
        return "lenovo";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

}
