/*
 * Connects the common plugin interface to the OperateCenter SDK. init2 configures and initializes
 * the shared OperateCenter instance. login2 and switchAccount2 turn its listener results into
 * ChargeProcessor.postOrder or setStatus calls, and startPay converts the amount before calling
 * recharge. An account switch made in the SDK's own UI is not posted at once: the init listener
 * stores the user in loginInfo and sets hasChangedUser, and the next setLogEnabled(activity, true)
 * posts it and clears the flag. login2, startPay and switchAccount2 assume init2 has set
 * operateCenter, while isSupported, submitExtendData2 and onExit2 check it for null.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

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
import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import org.json.JSONException;
import org.json.JSONObject;

public class Sdk4399Adapter implements SdkPlugin {

    OperateCenter operateCenter;
    ChargeProcessor callback;
    private Activity activity;
    private MetaDataReader metaDataUtil;
    private StatusCallback2 gameCallback;
    /**
     * Login JSON built by the init listener after an account switch made in the SDK, and posted
     * later by setLogEnabled. login2 and switchAccount2 build their own local objects instead.
     */
    JSONObject loginInfo;
    /**
     * True from an account switch made in the SDK until the next setLogEnabled(activity, true),
     * which clears it.
     */
    private boolean hasChangedUser;
    private String uid = null;

    /**
     * The game key comes from the app id in the metadata. When it is empty, init fails with code
     * -1 and the SDK is never configured, which leaves operateCenter null.
     */
    @Override
    public void init2(final Activity activity, SdkInitInfo configInfo,
            StatusCallback2 callback, ChargeProcessor sdkCallback) {
        this.activity = activity;
        gameCallback = callback;
        this.callback = sdkCallback;
        metaDataUtil = configInfo.getMetaDataUtil();

        final String gameKey = String.valueOf(metaDataUtil.getAppId(activity));
        if (TextUtils.isEmpty(gameKey)) {
            callback.onFailure("初始化失败,CommonSdkInitInfo为空", -1);
            return;
        }
        // 0 for landscape and 1 for portrait, passed to setOrientation.
        int screenOrientation = configInfo.isLandScape() ? 0
                : 1;

        operateCenter = OperateCenter.getInstance();

        OperateCenterConfig config = new OperateCenterConfig.Builder(activity)
                .setDebugEnabled(false).setOrientation(screenOrientation)
                .setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT).setSupportExcess(false)
                .setGameKey(gameKey).build();

        operateCenter.setConfig(config);
        operateCenter.init(activity, new OperateCenter.OnInitGloabListener() {

            // Init completion is reported through onFailure with code 0, whatever the arguments.
            @Override
            public void onInitFinished(boolean isSwitchAccount, User currentUser) {
                callback.onFailure("", 0);
            }

            @Override
            public void onUserAccountLogout(boolean isGuest, int switchUserPolicy) {
                DebugLog.log("onUserAccountLogout");
            }

            @Override
            public void onSwitchUserAccountFinished(boolean success, User user) {

                DebugLog.log("onSwitchUserAccountFinished");
                // With no user, the game gets onFinish with code 0. Otherwise the shared login
                // info is updated and the switch waits for setLogEnabled.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    DebugLog.log("onSwitchUserAccountFinished ReloginOnFinish 0");
                    gameCallback.onFinish("", 0);
                } else {

                    DebugLog.log("onSwitchUserAccountFinished get sdkuid");

                    uid = user.getUid();

                    CommonBackLoginInfo info = CommonBackLoginInfo.getInstance();
                    info.userId = user.getUid();
                    info.isChangeUser = true;
                    info.userName = user.getName();
                    info.timestamp = System.currentTimeMillis() + "";
                    hasChangedUser = true;
                    loginInfo = new JSONObject();
                    try {
                        loginInfo.put("uid", uid);
                        loginInfo.put("state", user.getState());
                        loginInfo
                                .put("key", metaDataUtil.getAppId(Sdk4399Adapter.this.activity));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * On success it posts the uid, the nickname and a JSON of uid, state and app key, with null
     * for the last two arguments. On failure it reports status -1.
     */
    @Override
    public void login2(final Activity dataInfo, SdkLoginInfo callback) {

        this.activity = dataInfo;
        operateCenter.login(dataInfo, new OperateCenter.OnLoginFinishedListener() {

            @Override
            public void onLoginFinished(boolean success, int resultCode, User user) {
                String msg = OperateCenter.getResultMsg(resultCode) + ": "
                        + user;
                DebugLog.log("" + msg);
                if (success) {
                    // 登录成功
                    uid = user.getUid();

                    // 获取登录信息
                    JSONObject loginInfo = new JSONObject();
                    try {
                        loginInfo.put("uid", uid);
                        loginInfo.put("state", user.getState());
                        loginInfo.put("key", metaDataUtil.getAppId(dataInfo));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Sdk4399Adapter.this.callback.postOrder(uid, user.getNick() + "", loginInfo,
                            null, null);

                } else {
                    // 登录失败或者逻辑异常
                    Sdk4399Adapter.this.callback.setStatus(-1);
                }
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {

        this.activity = activity;
        if (!operateCenter.isLogin()) {
            gameCallback.onResumed("", -1);
        } else {

            // Only amounts of 100 or more are charged. The value is divided by 100 with integer
            // division, so 250 charges 2 and the remainder is dropped. Smaller amounts are refused
            // with a message and code -1.
            if (chargeInfo.getAmount() >= 100) {
                int payMoney = chargeInfo.getAmount() / 100;
                int nPayMoney = chargeInfo.getAmount() / 100;
                operateCenter.recharge(activity,
                        Integer.valueOf(nPayMoney),
                        chargeInfo.getOrderId(), chargeInfo.getProductName(),
                        new OperateCenter.OnRechargeFinishedListener() {

                            @Override
                            public void onRechargeFinished(boolean success,
                                    int resultCode, String reason) {
                                DebugLog.log("Pay: [" + success + ", "
                                        + resultCode + ", " + reason + "]");

                                // A successful recharge maps to setCode 0 and any failure to -2.
                                if (success) {
                                    Sdk4399Adapter.this.callback.setCode(0);
                                } else {
                                    Sdk4399Adapter.this.callback.setCode(-2);
                                }

                            }
                        });
            } else {
                gameCallback.onResumed("充值金额要大于等于1元", -1);
            }

        }

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    /**
     * Shows the SDK's quit prompt: quitting gives onSuspend with code 0 and cancelling gives -1.
     * It returns true at once, and when operateCenter is null no callback follows.
     */
    @Override
    public boolean isSupported(Activity activity) {

        this.activity = activity;
        if (operateCenter != null) {
            operateCenter.shouldQuitGame(activity, new OperateCenter.OnQuitGameListener() {

                @Override
                public void onQuitGame(boolean gameQuit) {
                    if (gameQuit) {
                        gameCallback.onSuspend("退出游戏成功", 0);
                    } else {
                        gameCallback.onSuspend("取消退出游戏", -1);
                    }
                }
            });
        }

        return true;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    /**
     * Acts only when enabled is true and a switch is pending. The game gets onFinish with code 4,
     * the stored user is posted with "" as the fourth argument, and the flag is cleared so each
     * switch is posted once.
     */
    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {

        this.activity = activity;
        if (enabled) {
            if (hasChangedUser) {
                DebugLog.log("controlFlow.hasChangeUser");
                gameCallback.onFinish("", 4);
                callback.postOrder(CommonBackLoginInfo.getInstance().userId,
                        CommonBackLoginInfo.getInstance().userName, loginInfo,
                        "", null);
                hasChangedUser = false;
            }

        }
    }

    /**
     * On success the new user is posted and the game gets onFinish with code 1. On failure it
     * reports status -1 and onFinish -1.
     */
    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo callback) {
        this.activity = activity;
        operateCenter.switchAccount(activity, new OperateCenter.OnLoginFinishedListener() {

            @Override
            public void onLoginFinished(boolean success, int resultCode, User user) {
                DebugLog.log("Login: " + success + ", " + resultCode + ": "
                        + user);

                String msg = OperateCenter.getResultMsg(resultCode) + ": "
                        + user;
                if (success) {// 登录成功
                    uid = user.getUid();
                    JSONObject loginInfo = new JSONObject();
                    try {
                        loginInfo.put("uid", uid);
                        loginInfo.put("state", user.getState());
                        loginInfo
                                .put("key", metaDataUtil.getAppId(Sdk4399Adapter.this.activity));
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    Sdk4399Adapter.this.callback.postOrder(uid, user.getNick() + "", loginInfo,
                            null, null);
                    gameCallback.onFinish("切换账号成功", 1);

                } else {// 登录失败
                    DebugLog.log("relogin cancel");
                    Sdk4399Adapter.this.callback.setStatus(-1);
                    gameCallback.onFinish("", -1);
                }
            }

        });
    }

    /**
     * Passes the server id to the SDK on a worker thread. The record itself is not stored.
     */
    @Override
    public void submitExtendData2(final Activity activity,
            final SdkExtendData roleInfo) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                // The Looper is prepared and told to quit before loop starts, so loop only
                // dispatches messages already due and then returns, ending the thread.
                Looper.prepare();
                if (operateCenter != null) {
                    operateCenter.setServer(roleInfo.getServceId() + "");
                }
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    /**
     * Destroys the SDK only if init2 created it.
     */
    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        if (operateCenter != null) {
            operateCenter.destroy();
        }
    }

    /**
     * Returns the user id held by the shared CommonBackLoginInfo singleton, which the init
     * listener updates after a switch.
     */
    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    /**
     * Returns a fixed string, not a value read from the SDK.
     */
    @Override
    public String getChannelName() {

        String channel = "2.20.2.1";
        return channel;
    }

    @Override
    public String getSdkVersion() {
        return "4399";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

}
