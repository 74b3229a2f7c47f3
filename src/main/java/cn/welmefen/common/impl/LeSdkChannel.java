/*
 * Adapts LeGameSDK to the plugin interfaces. init2 stores the callbacks, reads the notify URL and
 * app id, and creates the SDK instance. login2 and switchAccount2 share one login callback: it
 * saves the account's user id and access token, reports them through postOrder, and then checks
 * real-name certification. startPay builds a LePayInfo from the charge plus the saved token and
 * id, so it depends on an earlier successful login. Pay outcomes become setCode 0 or -2, exit
 * outcomes go to StatusCallback2, and onExit2 destroys the SDK instance and drops it.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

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

import com.le.accountoauth.utils.LeUserInfo;
import com.le.legamesdk.LeGameSDK;
import com.letv.lepaysdk.smart.LePayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LeSdkChannel implements SdkPlugin,  ApplicationPlugin {

    private Activity activity;

    /**
     * Set in init2 and set to null in onExit2; every other SDK call goes through it.
     */
    private LeGameSDK leGameSdk;
    protected ChargeProcessor callback;

    /**
     * Filled in on login success and read by startPay; null until then.
     */
    private String letvAccessToken = null;
    private String letvUserId = null;

    private String userId;
    private String userName;

    private String notifyUrl;
    private String appId;
    private MetaDataReader metaDataUtil;

    private StatusCallback2 uiCallback;

    /**
     * 初始化SDK
     */
    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 statusCallback2, ChargeProcessor playerCallback) {

        this.activity = activity ;
        this.uiCallback = statusCallback2 ;
        this.callback = playerCallback;

        // The notify URL comes from initInfo's host settings and is used only by startPay.
        this.notifyUrl = initInfo.getHost().notifyUrlLetv;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        appId = metaDataUtil.getChannelAppId(activity);
        DebugLog.log("appId = " + appId);

        leGameSdk = LeGameSDK.getInstance();

        // The exit action handler passed here does nothing.
        leGameSdk.onCreate(activity, new LeGameSDK.ActionCallBack() {
            @Override
            public void onExitApplication() {
            }
        });

        // Init is reported as successful right away, through onFailure with code 0, without
        // waiting for any SDK result.
        statusCallback2.onFailure("初始化成功", 0);


    }

    /**
     * 用户登陆
     */
    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity ;
        // false asks for a normal login; switchAccount2 passes true when a user id is held.
        leGameSdk.doLogin(activity, loginCallback, false);

    }

    /**
     * Shared by login2 and switchAccount2, so both paths report login the same way.
     */
    private LeGameSDK.LoginCallback loginCallback = new LeGameSDK.LoginCallback() {

        @Override
        public void onLoginSuccess(LeUserInfo userInfo) {
            // A null user info is treated as a failed login and reports status -1.
            if (userInfo != null) {
                LeSdkChannel.this.userId = userInfo.getUserId();
                LeSdkChannel.this.letvUserId = userInfo.getUserId() ;
                LeSdkChannel.this.letvAccessToken = userInfo.getAccessToken() ;

                JSONObject o = new JSONObject();
                try {
                    // The JSON extra carries API version 2 and the access token. postOrder sits
                    // outside the try, so it still runs if put throws.
                    o.put("platform_api_version", 2);
                    o.put("access_token", userInfo.getAccessToken());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LeSdkChannel.this.callback.postOrder(LeSdkChannel.this.userId,LeSdkChannel.this.userName,o,null,null);

                // Certification is checked only after the login result has been posted.
                checkCertification();
            } else {
                LeSdkChannel.this.callback.setStatus(-1);
            }

        }

        @Override
        public void onLoginFailure(int errCode, String errMsg) {
            LeSdkChannel.this.callback.setStatus(-1);

        }

        @Override
        public void onLoginCancel() {
            LeSdkChannel.this.callback.setStatus(-1);

        }

    };

    private void checkCertification() {

        leGameSdk.getUserCertificationStatus(new LeGameSDK.CertificationStatusCallback() {

            @Override
            public void onCertificationStatusSuccess(boolean isCertification, boolean isAdult) {
                DebugLog.log("realname.onCertificationStatusSuccess");
                DebugLog.log("是否认证：" + isCertification + "  " + "是否成人：" + isAdult);
                // Only uncertified users are sent to certification; the adult flag is just logged.
                if (!isCertification) {
                    startCertification();
                }
            }

            @Override
            public void onCertificationStatusFailure(int errCode, String errMsg) {
                DebugLog.log("realname.onCertificationStatusFailure");
            }

        });
    }


    private void startCertification() {

        // Certification results are only logged, and the login state is left as it is.
        leGameSdk.startUserCertification(new LeGameSDK.CertificationCallback() {

            @Override
            public void onCertificationSuccess() {
                DebugLog.log("leshi 认证成功");
            }

            @Override
            public void onCertificationFailure(int errCode, String errMsg) {
                DebugLog.log("leshi 认证失败");
            }
        });
    }

    /**
     * 用户支付
     */
    @Override
    public void startPay(Activity activity,final SdkChargeInfo chargeInfo) {

        this.activity = activity ;
        LePayInfo payInfo = new LePayInfo();

        // The token and user id are those saved by the last successful login, or null if there has
        // been none.
        payInfo.setLetv_user_access_token(letvAccessToken);
        payInfo.setLetv_user_id(letvUserId);
        payInfo.setNotify_url(notifyUrl);
        payInfo.setCooperator_order_no(chargeInfo.getOrderId());
        // The price is the amount divided by 100, converted to a string.
        payInfo.setPrice(chargeInfo.getAmount() / 100+"");
        payInfo.setProduct_id(chargeInfo.getProductId() + "");
        payInfo.setProduct_name(chargeInfo.getProductName());
        // The description is amount/100 multiplied by the rate, with the product name appended.
        payInfo.setProduct_desc(chargeInfo.getAmount()/100 * chargeInfo.getRate() + chargeInfo.getProductName());
        // Fixed expiry value and currency for every order.
        payInfo.setPay_expire("21600");
        payInfo.setCurrency("RMB");
        payInfo.setProduct_urls("非null的字符串");
        // The charge's callback info travels in the extra info field.
        payInfo.setExtro_info(chargeInfo.getCallBackInfo());

        leGameSdk.doPay(activity, payInfo, payCallback);
    }

    private LeGameSDK.PayCallback payCallback = new LeGameSDK.PayCallback() {

        // 仅 SUCCESS 视为支付成功，其余结果均按失败处理
        public void onPayResult(String message, String result) {
            // message must be non-null, since equals is called on it. Every named status other
            // than SUCCESS gives the same -2 as the final branch.
            if (message.equals("SUCCESS")) {
                LeSdkChannel.this.callback.setCode(0);
            } else if (message.equals("FAILT")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("PAYED")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("WAITTING")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("NONETWORK")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("NONE")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("CANCEL")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("COINLOCKUSER")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else if (message.equals("CLOSURE")) {
                LeSdkChannel.this.callback.setCode(-2);
            } else {
                LeSdkChannel.this.callback.setCode(-2);
            }

        }
    };

    /**
     * 用户退出
     */
    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity ;
        // Starts the SDK exit flow and always returns true; the outcome comes back through
        // exitCallback.
        leGameSdk.onExit(activity, exitCallback);
        return true;
    }



    private LeGameSDK.ExitCallback exitCallback = new LeGameSDK.ExitCallback() {
        @Override
        public void onSdkExitConfirmed() {
            // Confirm sends onSuspend with code 0; cancel sends it with -1.
            LeSdkChannel.this.uiCallback.onSuspend("退出成功", 0);

        }

        @Override
        public void onSdkExitCanceled() {
            LeSdkChannel.this.uiCallback.onSuspend("退出失败", -1);
        }
    };


    /**
     * 用户切换账号
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity ;

        // With a user id held, login reruns with the flag set to true; otherwise the normal login2
        // path runs.
        if (userId != null) {
            DebugLog.log("reLogin = 456" );
            leGameSdk.doLogin(activity, loginCallback, true);
        } else {
            DebugLog.log("Login = 123");
            this.login2(activity,loginInfo);
        }
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity ;

        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isDebug) {
        this.activity = activity ;

        // isDebug true forwards onResume to the SDK, and false forwards onPause.
        if (isDebug) {
            leGameSdk.onResume(this.activity);
        } else {
            leGameSdk.onPause(this.activity);
        }
    }


    @Override
    public void onExit2(Activity activity) {
        // Destroys the SDK with the stored activity and then drops the instance, so any later
        // method that uses leGameSdk throws until init2 runs again.
        leGameSdk.onDestory(this.activity);
        leGameSdk = null;
    }


    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        // Returns null; charging goes through startPay.
        return null;
    }

    @Override
    public String getChannelId() {
        // The channel id is the user id held by the shared CommonBackLoginInfo.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.3.1";
    }

    @Override
    public String getSdkVersion() {
        return "letv";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void initApplication(Application application) {
        // Application-level SDK init; attachApplication does nothing.
        LeGameSDK.init(application);
    }

    @Override
    public void attachApplication(Application application, Context context) {

    }
}
