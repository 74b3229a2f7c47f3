/*
 * Adapts KPSuperSDK to the plugin interfaces, including the Application-level hooks and the
 * role-data uploads. init2 registers the activity with the SDK and requests authorization. Only
 * after authorization succeeds does login2 start a login, and the logout callback registered at
 * that point drives account switching. Login results reach the ChargeProcessor through postOrder
 * or setStatus(-1) and pay results through setCode; init, switch and exit messages go through
 * StatusCallback2. Every role-data upload is built by buildUpLoadData, and each event passes its
 * own upload type.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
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

import com.kaopu.supersdk.api.KPSuperSDK;
import com.kaopu.supersdk.callback.KPAuthCallBack;
import com.kaopu.supersdk.callback.KPExitCallBack;
import com.kaopu.supersdk.callback.KPLoginCallBack;
import com.kaopu.supersdk.callback.KPLogoutCallBack;
import com.kaopu.supersdk.callback.KPPayCallBack;
import com.kaopu.supersdk.model.UpLoadData;
import com.kaopu.supersdk.model.UserInfo;
import com.kaopu.supersdk.model.params.PayParams;

import java.util.HashMap;

public class KaopuSdkChannel implements ActivityPlugin, SdkPlugin,ApplicationPlugin,ExtendDataPlugin {

    /**
     * Last activity handed in; the logout callback, role uploads and SDK calls made from callbacks
     * use this stored value.
     */
    private Activity activity;

    private MetaDataReader metaDataUtil ;

    /**
     * Despite its name, this also receives pay results through setCode.
     */
    ChargeProcessor loginCallback;

    private String userId;
    private String userName;

    /**
     * Set by the auth callbacks; while it is false, login2 only logs.
     */
    private boolean authorized;

    private StatusCallback2 uiCallback;

    /**
     * Static, so shared across instances. It records that a logout was just reported, so the next
     * non-logout callback only clears it and does not reopen login.
     */
    private static boolean logoutPending;

    /**
     * When true, the next switchAccount2 call is consumed without logging out.
     */
    private boolean skipLogout = false;

    @Override
    public void init2(final Activity activity, SdkInitInfo initInfo, StatusCallback2 statusCallback2, ChargeProcessor playerCallback) {

        this.activity = activity;
        this.uiCallback = statusCallback2;
        this.loginCallback = playerCallback;

        metaDataUtil = initInfo.getMetaDataUtil() ;

        HashMap<String, String> initMap = new HashMap<String, String>();
        String gameName = metaDataUtil.getGameName(activity) ;
        initMap.put("gameName", gameName);
        initMap.put("screenType", initInfo.isLandScape() ? "1" : "2");//“1”--横屏 “2”--竖屏
        initMap.put("fullScreen", "true");
        KPSuperSDK.onCreate(activity);
        // Auth runs asynchronously and sets authorized in its callbacks, so a login2 call made
        // before success only logs.
        KPSuperSDK.auth(KaopuSdkChannel.this.activity, initMap, new KPAuthCallBack() {
            @Override
            public void onAuthSuccess() {           //授权成功回调
                KaopuSdkChannel.this.authorized = true;
                DebugLog.log("onAuthSuccess");
                // Success is reported through uiCallback.onFailure with code 0, and failure with
                // -1.
                KaopuSdkChannel.this.uiCallback.onFailure("初始化成功", 0);

                // The logout callback is registered only once auth has succeeded.
                KPSuperSDK.registerLogoutCallBack(new KPLogoutCallBack() {

                    @Override
                    public void onLogout(boolean isLogout) {

                        DebugLog.log("1st :"+isLogout+" "+logoutPending );

                        // Trace: a call with isLogout true reports the switch and sets
                        // logoutPending, and the next call with false just clears the flag. A
                        // false call with no pending logout reopens login, using the stored
                        // activity and a null login info.
                        if (isLogout){
                            DebugLog.log("onLogout") ;
                            KaopuSdkChannel.this.uiCallback.onFinish("切换成功", 0);
                            logoutPending = true;
                        } else if (logoutPending) { //注销中
                            logoutPending = false;
                        } else {
                            DebugLog.log("未唤起登录框") ;
                            login2(KaopuSdkChannel.this.activity,null);
                        }
                    }
                });
            }

            @Override
            public void onAuthFailed() {            //授权失败回调
                DebugLog.log( "onAuthFailed");
                KaopuSdkChannel.this.authorized = false;
                KaopuSdkChannel.this.uiCallback.onFailure("初始化失败,获取参数失败", -1);
            }

        });
        DebugLog.log("KPSuperSDK.auth");
    }


    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity;

        // No status is reported in this branch, so the ChargeProcessor gets no login result.
        if( ! authorized ) {
            DebugLog.log("kaopu sdk init err");
        } else {

            DebugLog.log("登陆开始--");

            KPSuperSDK.login(KaopuSdkChannel.this.activity, new KPLoginCallBack() {
                @Override
                public void onLoginSuccess(UserInfo userInfo) {         //登陆成功回调
                    // The user id comes from the SDK's deprecated-id helper, and postOrder gets no
                    // extra data.
                    KaopuSdkChannel.this.userId = UserInfo.getDeprecatedUserID(userInfo);
                    KaopuSdkChannel.this.userName = userInfo.getUsername();
                    DebugLog.log("onLoginSuccess uid="+KaopuSdkChannel.this.userId);

                    KaopuSdkChannel.this.loginCallback.postOrder(KaopuSdkChannel.this.userId, KaopuSdkChannel.this.userName, null, null, null);
                }

                @Override
                public void onLoginFailed() {           //登陆失败回调
                    DebugLog.log("onLoginFailed" );
                    notifyLoginFailed();
                }

                @Override
                public void onLoginCanceled() {         //登陆取消回调
                    notifyLoginFailed();
                }
            }, "");

        }
    }


    /**
     * Shared by login failure and login cancel; both report status -1.
     */
    void notifyLoginFailed() {
        loginCallback.setStatus(-1);
    }

    @Override
    public void startPay(final Activity activity, final SdkChargeInfo chargeInfo) {

        this.activity = activity;

        // Without an SDK login the user only sees a toast, and no pay code is reported.
        boolean isLogin = KPSuperSDK.isLogin();
        if(!isLogin){
            Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
        } else {
            PayParams payParams = new PayParams();
            // The amount is divided by 100, so 600 becomes 6.
            payParams.setAmount(chargeInfo.getAmount()/100);
            payParams.setGamename(KPSuperSDK.getGameName());
            payParams.setGameserver(chargeInfo.getServerId());
            payParams.setRolename(chargeInfo.getRoleId());
            /* 下单写入的参数 **/
            payParams.setOrderid(chargeInfo.getOrderId());
            payParams.setRoleId(chargeInfo.getRoleId());
            payParams.setGameServerid(chargeInfo.getServerId());
            // The goods id is set only for a non-null, non-empty product id.
            if( chargeInfo.getProductId()!= null && ! chargeInfo.getProductId().isEmpty() ) {
                payParams.setGoodsId(chargeInfo.getProductId());
            }
            // Requests a single item at a custom price.
            payParams.setGoodsCount(1);
            payParams.setCustomPrice(true);
            String text = chargeInfo.getProductName() ;
            // A non-empty description replaces the product name as the custom text.
            if( ! TextUtils.isEmpty(chargeInfo.getDes()) ) {
                text = chargeInfo.getDes() ;
            }
            payParams.setCustomText(text);
            /* 下单写入的参数 **/
            KPSuperSDK.pay(KaopuSdkChannel.this.activity, payParams,"", new KPPayCallBack() {
                @Override
                public void onPaySuccess() {        //支付成功回调
                    // Only success reports code 0; failure and cancel both report -2.
                    KaopuSdkChannel.this.loginCallback.setCode(0);
                }

                @Override
                public void onPayFailed() {         //支付失败回调
                    KaopuSdkChannel.this.loginCallback.setCode(-2);
                }

                @Override
                public void onPayCancel() {         //支付取消回调
                    KaopuSdkChannel.this.loginCallback.setCode(-2);
                }

            });
        }
    }

    @Override
    public boolean isSupported(Activity activity) {

        this.activity = activity;

        // Runs the SDK exit flow and always returns true. onSuspend is sent only when the SDK
        // reports exitSuccess.
        KPSuperSDK.exitGame(this.activity, new KPExitCallBack() {
            @Override
            public void exitSuccess() { //退出游戏回调
                KaopuSdkChannel.this.uiCallback.onSuspend("退出成功", 0);
            }
        });

        return true;
    }


    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity;

        // The flag is reset here, so it suppresses exactly one call.
        if( skipLogout ) {
            skipLogout = false;
            return;
        }
        // The result arrives through the logout callback registered in init2, which reports the
        // switch and handles re-login.
        KPSuperSDK.logoutAccount();
    }

    @Override
    public boolean isExitEnabled(Activity activity) {

        this.activity = activity;

        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isDebug) {

        // Only records the activity; isDebug is not used.
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        KPSuperSDK.onDestroy(this.activity);
    }

    @Override
    public void submitExtendData2(Activity activity, final SdkExtendData extendData) {
        // The upload runs on a new thread with its own Looper, quit safely before loop(), so the
        // thread ends once the upload is sent and the queued messages are handled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // Uploads with type 6 only while the SDK reports a login.
                boolean isLogin = KPSuperSDK.isLogin();
                if (isLogin){
                    //上传用户角色信息
                    UpLoadData upLoadData = buildUpLoadData( extendData ) ;
                    // Uses the stored activity, not the method argument.
                    KPSuperSDK.upLoadUserGameData(KaopuSdkChannel.this.activity, upLoadData, 6);

                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void onStart2(Activity activity) {
        // Unlike the callbacks, the lifecycle hooks pass their argument activity straight to the
        // SDK.
        KPSuperSDK.onStart(activity);
    }

    @Override
    public void onRestart2(Activity activity) {
        KPSuperSDK.onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        KPSuperSDK.onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        KPSuperSDK.onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        KPSuperSDK.onStop(activity);
    }


    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        // The SDK call takes no activity, only the result data.
        KPSuperSDK.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        KPSuperSDK.onNewIntent(intent);
    }


    @Override
    public void submitRoleData(Activity activity, SdkExtendData extendData) {
        UpLoadData data = buildUpLoadData( extendData ) ;
        // Sends the built data as a type 1 upload with the stored activity; submitLevelData sends
        // the same kind of data with type 2.
        KPSuperSDK.upLoadUserGameData(this.activity, data, 1);

        DebugLog.log("KPSuperSDK.upLoadUserGameData  createRole");
    }

    /**
     * Copies the role and server fields from extendData and fills the guild fields and power with
     * fixed placeholder values.
     */
    private UpLoadData buildUpLoadData( SdkExtendData extendData ) {

        UpLoadData data = new UpLoadData();
        data.setServerID(extendData.getServceId());
        data.setServerName(extendData.getServceName());
        data.setGameRoleBalance(extendData.getUserMoney());
        data.setVipLevel(extendData.getVipLevel());
        data.setRoleId(extendData.getRoleId());
        data.setRoleName(extendData.getRoleName());
        data.setRoleCTime(extendData.getRoleCTime());
        // The role level is parsed as an int, so a null or non-numeric level throws
        // NumberFormatException and the upload never happens.
        data.setRoleLevel(Integer.parseInt(extendData.getRoleLevel()));
        data.setRoleLevelMTime(extendData.getRoleLevelMTime());
        data.setGuildId("0");
        data.setGuildName("none");
        data.setGuildLevel("0");
        data.setGuildLeader("none");
        data.setPower(0L);

        return data ;
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData extendData) {
        UpLoadData data = buildUpLoadData( extendData ) ;
        KPSuperSDK.upLoadUserGameData(this.activity, data, 2);

        DebugLog.log("KPSuperSDK.upLoadUserGameData   roleUpdate");
    }

    @Override
    public String getChannelId() {
        // The channel id is the user id held by the shared CommonBackLoginInfo, not this class's
        // userId.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        // Both this method and getSdkVersion return fixed strings.
        return "6.5.6";
    }

    @Override
    public String getSdkVersion() {
        return "kaopu";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void initApplication(Application application) {
        // Forwards the Application create hook to the SDK proxy; attachApplication forwards the
        // base context.
        KPSuperSDK.onProxyCreate();
    }

    @Override
    public void attachApplication(Application application, Context context) {
        KPSuperSDK.onProxyAttachBaseContext(context);
    }
}
