/*
 * Connects the LwService game SDK to the SdkPlugin interface. init2 stores the callbacks, reads
 * the pay notify URL and metadata, checks that an app id is set and hands that id to the SDK. A
 * login through LoginListener2 parses the SDK's JSON reply, keeps code, userId, registration time,
 * password and channelId in fields, and forwards them via postOrder. startPay, setLogEnabled and
 * submitExtendData2 read those fields, so they rely on a finished login: without one, startPay
 * sends null for code and gameUserCreateTime, and the other two do nothing. Pay and exit outcomes
 * arrive later through SDK callbacks that set codes on the ChargeProcessor or call onSuspend.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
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

import com.lewanduo.sdk.activity.ILewanPayCallBack;
import com.lewanduo.sdk.service.LwService;
import com.lewanduo.sdk.util.PromptManager;
import com.lewanduo.sdk.util.RoundView;
import com.lewanduo.sdk.util.TimeHelper;
import com.lewanduo.sdk.view.LoginView;

import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LewanChannel implements SdkPlugin {
    private Activity activity;
    private StatusCallback2 sdkCallback;
    protected ChargeProcessor listener;
    private MetaDataReader metaDataUtil;
    /**
     * These login fields are filled by LoginListener2 on a successful login and left as they were
     * by failures; userId also gates setLogEnabled and submitExtendData2.
     */
    private String userId = null;
    private String loginCode = null;
    private String registerTime = null;
    private String password;
    private String channelId;
    /**
     * Base pay callback URL; startPay appends "&game_id=" and the game id to it as a further query
     * parameter.
     */
    private String backUrl;


    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 sdkCallback, ChargeProcessor listener) {
        this.activity = activity;
        this.sdkCallback = sdkCallback;
        this.listener = listener;
        backUrl = sdkInitInfo.getHost().notifyUrlLewan;// 支付成功回调地址,自己的服务器地址
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        if (sdkInitInfo == null) {
            sdkCallback.onFailure("初始化失败,CommonSdkInitInfo为空", -1);
            return;
        }
        // An app id of 0 counts as missing: init stops with code -1 and the SDK is never started.
        if (metaDataUtil.getAppId(activity) == 0) {
            sdkCallback.onFailure("初始化失败,参数为空", -1);
            return;
        }
        // The SDK is initialised only after the app id check passes. Success is then reported via
        // onFailure with code 0, the same callback that the failures above use with -1.
        Lwinfo();
        sdkCallback.onFailure("初始化成功", 0);
    }

    /**
     * The app id, as a string under app_id, is the only init parameter given to LwService.
     */
    private void Lwinfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("app_id", metaDataUtil.getAppId(activity) + "");
        LwService.getInstance().init(activity, map);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        DebugLog.log("登陆开始");
        // The listener's callbacks may arrive later and write the login fields of this object.
        LoginView.LoginStateInfo mlinfo = new LoginListener2();
        LwService.getInstance().goToLogin(mlinfo);
    }

    /**
     * Declared as an inner class, so its callbacks write straight into this channel's login fields
     * and use its listener.
     */
    public class LoginListener2 implements LoginView.LoginStateInfo {

        @Override
        public void onLoginSuccess(String json_sdk_info) {
            DebugLog.log("登录成功回调");
            try {
                // A missing key or an unparsable reply throws at the first failing getString and
                // becomes status -1. Fields read before that point keep their new values.
                JSONObject json = new JSONObject(json_sdk_info);
                loginCode = json.getString("code");
                userId = json.getString("userId");
                String userName = json.getString("userName");
                registerTime = json.getString("registTime");
                password = json.getString("password");
                String token =  json.getString("token");
                channelId =  json.getString("channelId");

                // The forwarded JSON carries app_id, code, password, token and channelId. userName
                // is read but not sent, and userId goes as postOrder's first argument.
                JSONObject loginJson = new JSONObject();
                try {
                    loginJson.put("app_id", metaDataUtil.getAppId(activity) + "");
                    loginJson.put("code", loginCode);
                    loginJson.put("password", password);
                    loginJson.put("token", token);
                    loginJson.put("channelId", channelId);
                    listener.postOrder(userId, "", loginJson, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                listener.setStatus(-1);
            }
        }


        @Override
        public void onLoginFailed(String erro_info) {
            // Failure and cancel both give status -1, so the ChargeProcessor cannot tell them
            // apart.
            listener.setStatus( -1 );
            DebugLog.log("登录失败回调,错误信息=" + erro_info);
        }


        @Override
        public void onLoginCancel() {
            DebugLog.log("登录取消");
            listener.setStatus(-1);
        }
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        // Raw HashMap, since the values mix strings with the numeric amount.
        HashMap map = new HashMap<>();
        map.put("app_id", metaDataUtil.getAppId(activity) + "");
        map.put("code", loginCode);// 登录返回的code
        map.put("rolename", chargeInfo.getRoleName());// 角色名字
        map.put("serverId", chargeInfo.getServerId());// 游戏服务器ID
        map.put("expandMsg", metaDataUtil.getAppId(activity) + "");
        // Appending an empty string turns a null key into the text "null" rather than a null
        // value.
        map.put("gamePrivateKey", metaDataUtil.getGamePrivateKey(activity) + "");// 游戏厂商私钥
        map.put("lewanPublicKey", metaDataUtil.getGamePublicKey(activity) + ""); // 乐玩公钥
        map.put("gameUserCreateTime", registerTime); // 创建用户时间
        map.put("gameProductName", chargeInfo.getProductName()); // 产品名称,eg：30天月卡
        String gameid = metaDataUtil.getGameId(activity);
        map.put("gameBackUrl", backUrl + "&game_id=" + gameid); // 支付成功回调地址
        map.put("testOrOk", "ok");
        // An amount of 0 sets gamePayMod 0 and sends 0. Any other amount sets mode 1 and is
        // divided by 100 to give yuan, e.g. 600 becomes 6.
        if (0 == chargeInfo.getAmount()) {
            map.put("gamePayMod", 0 + "");
            map.put("gamePayMoney", chargeInfo.getAmount());
        } else {
            map.put("gamePayMod", 1 + "");
            map.put("gamePayMoney", chargeInfo.getAmount() / 100);// 单位：元
        }
        map.put("gameOrderId", chargeInfo.getOrderId());
        // 日志中不输出游戏私钥
        HashMap logMap = new HashMap(map);
        // logMap is a separate copy, so removing the key for logging leaves the map passed to
        // goToYBALPay intact.
        logMap.remove("gamePrivateKey");
        DebugLog.log("LwService.getInstance().goToYBALPay" + logMap);
        LwService.getInstance().goToYBALPay(map, new ILewanPayCallBack() {

            // onSubmint and onPaySuccess both set code 0, so a submitted order is reported like a
            // paid one; fail and cancel both set -2.
            @Override
            public void onSubmint(TreeMap<String, String> map) {
                DebugLog.log("ILewanPayCallBack $ onSubmint " + map);
                listener.setCode(0);
            }

            @Override
            public void onPaySuccess(TreeMap<String, String> map) {
                DebugLog.log("ILewanPayCallBack $ onPaySuccess " + map);
                listener.setCode(0);
            }

            @Override
            public void onPayFail(TreeMap<String, String> map) {
                DebugLog.log("ILewanPayCallBack $ onPayFail " + map);
                listener.setCode(-2);
            }

            @Override
            public void onCancel() {
                listener.setCode(-2);
            }
        });
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Shows the SDK exit prompt and returns true at once. The user's choice arrives later
        // through onSuspend: -1 for onmore or onCancer to keep playing, and 0 for onExit.
        PromptManager.showExitSystem(this.activity, new PromptManager.ExitClickListener() {
            @Override
            public void onmore() {
                sdkCallback.onSuspend("继续游戏",-1);
            }

            @Override
            public void onExit() {
                sdkCallback.onSuspend("游戏退出",0);
            }

            @Override
            public void onCancer() {
                sdkCallback.onSuspend("继续游戏",-1);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        login2(activity, sdkLoginInfo);
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {
        this.activity = activity;
        // Without a logged-in userId, the floating view is neither shown nor dismissed.
        if (!TextUtils.isEmpty(userId)) {
            if (enabled) {
                RoundView.getInstance(activity).showRoundView();
            } else {
                RoundView.getInstance(activity).dismissRoundView();
            }
        }
    }

    @Override
    public void submitExtendData2(Activity activity, final SdkExtendData extendData) {
        // Runs on its own thread with a Looper, so any Handler the SDK creates there has a message
        // queue. The looper is quit safely before loop(), so the thread ends once it is handled.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Looper.prepare();
                // Needs a finished login (non-empty userId) and non-null extend data; otherwise
                // the thread only prepares and ends its looper.
                if (!TextUtils.isEmpty(userId) && null != extendData) {
                    HashMap<String, String> inServerMap = new HashMap<>();
                    inServerMap.put("code", loginCode);// 登录返回的code
                    inServerMap.put("app_id", metaDataUtil.getAppId(LewanChannel.this.activity) + "");
                    inServerMap.put("serverId", extendData.getServceId());
                    // Server entry is reported first, then role info with the same code and app
                    // id; createtime comes from TimeHelper, formatted as yyyy-MM-dd HH:mm:ss.
                    LwService.getInstance().goInServer(inServerMap);


                    HashMap<String, String> rolemMap = new HashMap<>();
                    rolemMap.put("code", loginCode);// 登录返回的code
                    rolemMap.put("app_id", metaDataUtil.getAppId(LewanChannel.this.activity) + "");
                    // Unlike the server-entry map, these values are appended to an empty string,
                    // so a null server id, name or level is sent as the text "null".
                    rolemMap.put("serverId", extendData.getServceId() + "");
                    rolemMap.put("roleName", extendData.getRoleName() + "");
                    rolemMap.put("level", extendData.getRoleLevel() + "");
                    rolemMap.put("createtime", TimeHelper.getTime("yyyy-MM-dd HH:mm:ss"));
                    LwService.getInstance().userRoleInfo(rolemMap);
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // Removes the floating view that setLogEnabled shows and dismisses.
        RoundView.getInstance(activity).removeView();
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo,
                                      Activity context) {
        // Returns null; payments go through startPay and its callbacks.
        return null;
    }

    @Override
    public String getChannelId() {
        // Returns the userId held by the CommonBackLoginInfo singleton, not the userId field
        // filled by this class's login.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "3.6.3";
    }

    @Override
    public String getSdkVersion() {
        return "lewan";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

}
