/*
 * Adapts the AnGuoManager and AGPlatFormManager SDK calls to the plugin interfaces. init2 stores
 * the activity and callbacks and starts SDK init with the app key, login2 runs the SDK login and
 * hands the user and token to the ChargeProcessor, startPay builds a PayInfo from the charge, and
 * isSupported runs the SDK exit flow. Results go back two ways: login and pay outcomes through the
 * ChargeProcessor (postOrder, setStatus, setCode), and init, logout and exit messages through
 * StatusCallback2. init2 must run first, because other methods read metaDataUtil, callback and
 * uiCallback, which are set there.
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
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.anguotech.sdk.bean.PayInfo;
import com.anguotech.sdk.bean.UserInfoLogin;
import com.anguotech.sdk.interfaces.InitCallBack;
import com.anguotech.sdk.interfaces.LoginCallBack;
import com.anguotech.sdk.interfaces.PayCallBack;
import com.anguotech.sdk.manager.AnGuoManager;
import com.anguotech.xsdk.AGPlatFormManager;
import com.anguotech.xsdk.bean.AGRolerInfo;
import com.anguotech.xsdk.listener.AGExitListener;

import org.json.JSONException;
import org.json.JSONObject;

public class AnGuoSdkChannel implements ActivityPlugin, SdkPlugin {

    /**
     * Most recent activity handed in by most methods; the lifecycle forwards and the exit callback
     * use this stored value, not their own argument.
     */
    private Activity activity;

    /**
     * Set on login success and cleared on logout; setLogEnabled only changes the floating bubble
     * while this is non-empty.
     */
    private String userId;
    private String userName;

    /**
     * Receives login results (postOrder, or setStatus(-1)) and pay results (setCode 0 or -2).
     */
    ChargeProcessor callback;

    private MetaDataReader metaDataUtil;

    private StatusCallback2 uiCallback;

    /**
     * Static, so shared by every instance; holds the role data for the exit flow and is written
     * only inside setRoleData.
     */
    static SdkExtendData extraRoleData;

    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 statusCallback2, ChargeProcessor playerCallback) {

        this.activity = activity ;
        this.uiCallback = statusCallback2 ;
        this.callback = playerCallback;

        this.metaDataUtil = initInfo.getMetaDataUtil() ;

        // The app key comes from the MetaDataReader that initInfo supplies.
        String appKey = metaDataUtil.getAppKey(activity);
        AnGuoManager.Instance().Init(this.activity, appKey, new InitCallBack(){

            @Override
            public void onSuccess(String s) {
                DebugLog.log("Init.onSuccess");
                // Every init branch reports through uiCallback.onFailure, and only the code tells
                // the branches apart: 0 for success, -1 for failure or cancel.
                AnGuoSdkChannel.this.uiCallback.onFailure("初始化成功", 0);
            }

            @Override
            public void onFailed(String s) {
                DebugLog.log("Init.onFailed");
                AnGuoSdkChannel.this.uiCallback.onFailure("初始化失败,获取参数失败", -1);
            }

            @Override
            public void onCancel() {
                DebugLog.log("Init.onCancel");
                AnGuoSdkChannel.this.uiCallback.onFailure("初始化失败,获取参数失败", -1);
            }
        });


    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity ;

        DebugLog.log("登陆开始--");

        // One LoginCallBack object receives both the login and the logout results from the SDK.
        AnGuoManager.Instance().Login(new LoginCallBack() {
            @Override
            public void onLoginSuccess(UserInfoLogin userInfoLogin) {
                DebugLog.log( "onLoginSuccess");

                AnGuoSdkChannel.this.userId = userInfoLogin.getUid();
                AnGuoSdkChannel.this.userName = userInfoLogin.getUsername() ;

                JSONObject o = new JSONObject() ;
                try {
                    // The token key travels in the JSON extra. Because postOrder sits inside the
                    // try, a JSONException skips it, and then no login result is reported at all.
                    o.put("tokenKey",userInfoLogin.getToken_key()) ;
                    AnGuoSdkChannel.this.callback.postOrder(AnGuoSdkChannel.this.userId,AnGuoSdkChannel.this.userName,o,null,null);
                } catch (JSONException e) {
                    e.printStackTrace() ;
                }

            }

            @Override
            public void onLoginFailed(String s) {
                DebugLog.log("onLoginFailed");
                // Login failure and cancel both report status -1.
                AnGuoSdkChannel.this.callback.setStatus(-1);
            }

            @Override
            public void onLoginCancel() {
                AnGuoSdkChannel.this.callback.setStatus(-1);
            }

            @Override
            public void onLogoutSuccess(String s) {
                // Clearing userId stops setLogEnabled from touching the bubble until the next
                // login.
                AnGuoSdkChannel.this.userId = null ;
                AnGuoSdkChannel.this.uiCallback.onStart("注销成功", 0);
            }

            // Logout failure and logout cancel are ignored.
            @Override
            public void onLogoutFailed(String s) {

            }

            @Override
            public void onLogoutCancel() {

            }
        });

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity ;

        PayInfo info = new PayInfo() ;

        // The metadata app id is turned into a string by concatenation and sent as the game id.
        info.setGame("" + this.metaDataUtil.getAppId(activity));
        info.setDealSeq(chargeInfo.getOrderId());
        // The amount is divided by 100 before it becomes the fee, so an amount of 600 gives a fee
        // of 6.
        info.setFee(Float.valueOf(chargeInfo.getAmount()/100));
        info.setSubject(chargeInfo.getProductName());
        info.setGameUserServer(chargeInfo.getServerName());

        AnGuoManager.Instance().Pay(info, new PayCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Only onSuccess reports code 0; failure and cancel both report -2.
                AnGuoSdkChannel.this.callback.setCode(0);
            }

            @Override
            public void onFail(Object o) {
                AnGuoSdkChannel.this.callback.setCode(-2);
            }

            @Override
            public void onCancel() {
                AnGuoSdkChannel.this.callback.setCode(-2);
            }
        });


    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity ;
        // Despite its name, this method starts the SDK exit flow and always returns true. The game
        // is told to suspend only when the SDK calls onExit.
        AGPlatFormManager.getInstance().Exit(activity, new AGExitListener() {
            @Override
            public void onThirdExiterProvide() {}

            @Override
            public void onExit() {

                // Before exit is reported, any stored role data is sent again with type 17.
                if( extraRoleData != null) {
                    setRoleData(AnGuoSdkChannel.this.activity,extraRoleData, 17);
                }

                //游戏退出
                AnGuoSdkChannel.this.uiCallback.onSuspend("游戏退出", 0);
            }
        });
        return true;
    }


    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {

        this.activity = activity ;

        // Switching account simply reruns the normal login flow with the same callback handling.
        this.login2(activity,loginInfo);

    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity ;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isDebug) {
        this.activity = activity ;
        // isDebug true shows the floating bubble and false hides it, but only once a user id is
        // held.
        if( !TextUtils.isEmpty(this.userId) ){
            if( isDebug ){
                AnGuoManager.Instance().isShowBobble(this.activity,true);
            }else{
                AnGuoManager.Instance().isShowBobble(this.activity,false);
            }
        }
    }




    @Override
    public void onExit2(Activity activity) {
        this.activity = activity ;

        AGPlatFormManager.getInstance().OnDestory(this.activity);
    }



    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {
    }

    /**
     * Stores the data in extraRoleData, copies the role and server fields into an AGRolerInfo with
     * a fixed party value, and submits it under the given type.
     */
    private static void setRoleData(Activity activity, SdkExtendData extendData, int type) {

        extraRoleData = extendData ;

        AGRolerInfo info = new AGRolerInfo();
        info.setRole_Id(extendData.getRoleId());
        info.setRole_Name(extendData.getRoleName());
        info.setRole_Grade(extendData.getRoleLevel());
        info.setRole_Balance(extendData.getUserMoney());
        info.setRole_Vip(extendData.getVipLevel());
        info.setRole_UserParty("无");
        info.setServer_Name(extendData.getServceName());
        info.setServer_Id(extendData.getServceId());

        AGPlatFormManager.getInstance().SetRoleData(activity,type,info);
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        // Returns null; charging goes through startPay.
        return null;
    }

    @Override
    public void onStart2(Activity activity) {
    }

    /**
     * Lifecycle hooks use the stored activity, not the argument, and onStart2 does nothing.
     */
    @Override
    public void onRestart2(Activity activity) {
        AGPlatFormManager.getInstance().OnReStart(this.activity);
    }

    @Override
    public void onResume2(Activity activity) {
        AGPlatFormManager.getInstance().OnResume(this.activity);
    }

    @Override
    public void onPause2(Activity activity) {
        AGPlatFormManager.getInstance().OnPause(this.activity);
    }

    @Override
    public void onStop2(Activity activity) {
        AGPlatFormManager.getInstance().OnStop(this.activity);
    }


    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        AGPlatFormManager.getInstance().OnActivityResult(this.activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        // Only the intent is forwarded, since this SDK call takes no activity.
        AGPlatFormManager.getInstance().OnNewIntent(intent);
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
        return "2.2.1";
    }

    @Override
    public String getSdkVersion() {
        return "kuaiyong1";
    }

    @Override
    public boolean isOnline() {
        // Always reports online.
        return true;
    }
}
