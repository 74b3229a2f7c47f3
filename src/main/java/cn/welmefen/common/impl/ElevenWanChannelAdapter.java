/*
 * Bridges the game's plugin interfaces to the PayManager channel SDK. init2 stores the activity
 * and the two callbacks, reads the app key and id from manifest metadata, and starts asynchronous
 * SDK initialisation with an orientation flag. Login, payment and account switching are handed to
 * the PayManager singleton, and its listeners report back through sdkCallback (status) and
 * gameCallback (login verification and pay result codes). The userId captured at login is reused
 * by the three statistics methods, so those carry a uid only after a successful login. Activity
 * lifecycle calls are forwarded one-to-one to PayManager.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;

import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.MetaDataReader;

import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.UserAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 11wan 渠道适配
 */
public class ElevenWanChannelAdapter implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

    /**
     * Set by init2 and read later by the anonymous listeners, so init2 must run before login2 or
     * startPay.
     */
    private Activity activity;
    private StatusCallback2 sdkCallback;
    ChargeProcessor gameCallback;
    //SDK是否初始化成功
    private boolean sdkReady;

    // 用户ID/昵称/key等
    private Integer gameid;
    /**
     * The key, like gameid above, comes from manifest metadata in init2 and is handed to
     * PayManager.init.
     */
    private String gamekey;
    /**
     * Uid of the last successful login; null until loginSuccess runs, and sent as-is by the
     * statistics methods.
     */
    String userId;

    /**
     * Taken from SdkInitInfo and used again at login to put the app id in the verification JSON.
     */
    protected MetaDataReader metaDataUtil;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 sonCallback, ChargeProcessor chargeCallback) {

        this.activity = activity;
        this.sdkCallback = sonCallback;
        this.gameCallback = chargeCallback;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        //游戏key
        gamekey = metaDataUtil.getAppKey(activity);

        // The key itself is masked; only whether it is null reaches the log.
        DebugLog.log("mGamekey88888888888 == " + (gamekey == null ? "null" : "***"));

        //游戏id
        gameid = metaDataUtil.getAppId(activity);

        DebugLog.log("mGameid5555555555 == " + gameid);

        sdkReady = false;

        // 竖屏传1，横屏传2
        int orientation = 1;

        if (sdkInitInfo.isLandScape()) {
            orientation = 2;
        }

        // PayManager receives onCreate for this activity before init is called with it.
        PayManager.getInstance().onCreate(activity);

        // Init is asynchronous: sdkReady and the status callback change only when one of the two
        // methods below runs.
        PayManager.getInstance().init(activity, gameid, gamekey, new com.android.splus.sdk.apiinterface.InitCallBack() {

            @Override
            public void initSuccess(int resultCode, JSONObject result) {
                // The game is notified only when the SDK holds channel info; otherwise success
                // just sets sdkReady. Code 0 marks success here, against -1 in initFaile.
                if (PayManager.getInstance().getSdkChanelInfo() != null) {
                    sdkCallback.onFailure("初始化成功", 0);
                }
                sdkReady = true;
            }

            @Override
            public void initFaile(int resultCode, String msg) {
                sdkReady = false;

                if (PayManager.getInstance().getSdkChanelInfo() != null) {
                    sdkCallback.onFailure("初始化失败,获取参数失败", -1);
                }
            }

        }, false, orientation);

    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        // The result arrives later in loginListener, not as a return value.
        PayManager.getInstance().login(
                activity, loginListener);
    }

    /**
     * Turns an SDK login into the verification call gameCallback.postOrder, or a failure status.
     */
    private LoginCallBack loginListener = new LoginCallBack() {

        @Override
        public void loginSuccess(UserAccount arg0) {

            if (arg0 != null) {
                arg0.getUserName();
                // Stored before the JSON is built, so statistics calls made later carry this uid.
                userId = arg0.getUserUid();
                arg0.getChannelId();
                arg0.getChannelLable();
                boolean isSwitchAccount = arg0.isSwitchAccount(); //是否切换账号

                // Verification payload: uid, app id read again from metadata, the SDK's login
                // timestamp and its sign.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid", userId);
                    obj.put("appId", metaDataUtil.getAppId(activity));
                    obj.put("timestamp", arg0.getTimestamp()); //用户登录验证时间
                    obj.put("sign", arg0.getSign());

                    // On an account switch the game is told first (onFinish with code 4), then
                    // postOrder gets "1" as its fourth argument; a fresh login passes null there.
                    if (isSwitchAccount) {
                        sdkCallback.onFinish("change user", 4);
                        gameCallback.postOrder(userId, "", obj, "1", null);
                    } else {
                        gameCallback.postOrder(userId, "", obj, null, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so the floating button is created even if building the
                // JSON threw; a null account skips everything, including this.
                PayManager.getInstance().creatFloatButton(
                        activity, true, Gravity.NO_GRAVITY, 0.5f);

            }
        }

        @Override
        public void loginFaile(int msgCode, String arg1) {
            // Only codes 8002 and 8003 set status -1; any other failure code leaves the game's
            // status untouched.
            if (8002 == msgCode) {
                gameCallback.setStatus(-1);

            } else if (8003 == msgCode) {
                gameCallback.setStatus(-1);

            }


        }
    };
    /**
     * Maps SDK pay results to gameCallback codes: 0 on success with a non-null user, -2 on
     * failure.
     */
    private RechargeCallBack rechargeListener = new RechargeCallBack() {

        @Override
        public void rechargeSuccess(UserAccount user) {
            if (user != null) {
                gameCallback.setCode(0);
            }
        }

        @Override
        public void rechargeOrderId(String ordeid) {


        }

        @Override
        public void rechargeFaile(int msgCode, String msg) {

            // Every branch, including default, sets -2, so the code reported never depends on
            // msgCode.
            switch (msgCode) {
                case 1002:
                    gameCallback.setCode(-2);
                    break;
                case 1003:
                    gameCallback.setCode(-2);
                    break;
                case 1004:
                    gameCallback.setCode(-2);

                    break;

                default:
                    gameCallback.setCode(-2);
                    break;
            }

        }

    };

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {

        RechargeBean bean = new RechargeBean();

        // getServerId must be decimal integer text; otherwise Integer.valueOf throws
        // NumberFormatException before any SDK call.
        bean.setServerId(Integer.valueOf(chargeInfo.getServerId()));
        bean.setServerName(chargeInfo.getServerName());
        bean.setRoleId(chargeInfo.getRoleId());
        bean.setRoleName(chargeInfo.getRoleName());
        bean.setRoleLevel(chargeInfo.getRoleLevel());
        bean.setOutOrderid(chargeInfo.getOrderId());
        bean.setProductId(chargeInfo.getProductId());
        bean.setProductName(chargeInfo.getProductName());
        // Float division by 100: an amount of 650 becomes 6.5.
        bean.setMoney(Float.valueOf(chargeInfo.getAmount()) / 100);
        bean.setPext(chargeInfo.getCallBackInfo());

        // The outcome is reported through rechargeListener.
        PayManager.getInstance().rechargeByQuota(
                activity, bean, rechargeListener);
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public String getSdkVersion() {
        return "11wan";
    }

    @Override
    public String getChannelId() {
        // Returns the uid held in the shared CommonBackLoginInfo singleton, not this adapter's
        // userId field.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "1.0.0";
    }


    //是否支持退出
    @Override
    public boolean isSupported(Activity activity) {
        // Returns true in both branches; if the SDK offers its own exit, exitSDK runs, otherwise
        // the game gets onSuspend with code 0.
        if (PayManager.getInstance().getFuctionManager().isExitGame()) {
            PayManager.getInstance().exitSDK();
        } else {
            sdkCallback.onSuspend("继续游戏", 0);
        }

        return true;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isLogOn) {
    }

    @Override
    public void onExit2(Activity activity) {
        // Only forwards onDestroy; the callbacks and userId are left as they are.
        PayManager.getInstance().onDestroy(activity);
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo loginInfo) {

        // If the SDK reports no switch support, the call does nothing and no callback fires.
        if (PayManager.getInstance().getFuctionManager().isSwitchAccount()) {
            PayManager.getInstance().switchAccountSDK(activity);

        }


    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }


    /**
     * This and the following lifecycle methods each forward to the same-named PayManager method,
     * passing only what that method takes.
     */
    @Override
    public void onStart2(Activity activity) {
        PayManager.getInstance().onStart(activity);


    }

    @Override
    public void onRestart2(Activity activity) {
        PayManager.getInstance().onRestart(activity);
    }

    @Override
    public void onResume2(Activity activity) {
        PayManager.getInstance().onResume(activity);
    }

    @Override
    public void onPause2(Activity activity) {
        PayManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop2(Activity activity) {
        PayManager.getInstance().onStop(activity);
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is dropped; only the request code, result code and intent are
        // forwarded.
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent data) {
        PayManager.getInstance().onNewIntent(data);
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {

        // The three statistics methods differ only in the second argument: "1" here, "2" in
        // submitRoleData, "4" in submitLevelData. The trailing "0", "", "" are the same in all
        // three.
        PayManager.getInstance().sendGameStatics(
                activity,
                "1",
                extendData.getServceId(),
                userId,
                extendData.getServceName(),
                extendData.getRoleId(),
                extendData.getRoleName(),
                extendData.getRoleLevel(),
                extendData.getVipLevel(), "0", "", "");
    }

    @Override
    public void submitRoleData(Activity activity, SdkExtendData extendData) {
        PayManager.getInstance().sendGameStatics(
                activity,
                "2",
                extendData.getServceId(),
                userId,
                extendData.getServceName(),
                extendData.getRoleId(),
                extendData.getRoleName(),
                extendData.getRoleLevel(),
                extendData.getVipLevel(), "0", "", "");
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData extendData) {
        PayManager.getInstance().sendGameStatics(
                activity,
                "4",
                extendData.getServceId(),
                userId,
                extendData.getServceName(),
                extendData.getRoleId(),
                extendData.getRoleName(),
                extendData.getRoleLevel(),
                extendData.getVipLevel(), "0", "", "");
    }

}
