/*
 * Connects the common plugin interfaces to a game-center platform SDK. init2 reads app id, name
 * and key from the metadata reader, builds the platform instance with an init listener and
 * precomputes the floating-menu position. Login, account switch, pay and exit then run through SDK
 * listeners that report back via ChargeProcessor and StatusCallback2. Every successful login or
 * switch funnels into handleUserInfo, which posts the session payload and, on first use only,
 * creates and shows the floating menu with its own switch-user listener. Each entry point
 * refreshes the activity field, which is used when the menu and payment screens are opened.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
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
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;

import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.UserInfo;
import com.sogou.gamecenter.sdk.bean.v2.PayParam;
import com.sogou.gamecenter.sdk.listener.InitCallbackListener;
import com.sogou.gamecenter.sdk.listener.LoginCallbackListener;
import com.sogou.gamecenter.sdk.listener.OnExitListener;
import com.sogou.gamecenter.sdk.listener.PayCallbackListener;
import com.sogou.gamecenter.sdk.listener.SwitchUserListener;
import com.sogou.gamecenter.sdk.views.FloatMenu;

import org.json.JSONException;
import org.json.JSONObject;

public class SogouAdapter implements SdkPlugin {
    /**
     * Floating menu coordinates, filled by setFloatPosition during init2 and applied when the menu
     * is first created.
     */
    int floatX;
    int floatY = 0;
    /**
     * App id from metadata; also sent as gid in the login payload.
     */
    int gameId;
    private Activity activity;
    /**
     * String form of the id from the latest login or switch; handleUserInfo reads it.
     */
    private String userId;
    private MetaDataReader metaDataUtil;
    /**
     * Starts as the no-argument instance and is replaced in init2 by the one built with app
     * credentials and the init listener.
     */
    private SogouGamePlatform sogouPlatform = SogouGamePlatform.getInstance();
    private StatusCallback2 resultCallback;
    /**
     * Created lazily by the first handleUserInfo call and reused afterwards; onExit2 hides it.
     */
    private FloatMenu floatMenu;
    protected ChargeProcessor userCallback;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 resultCallback, ChargeProcessor callback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
        this.userCallback = callback;

        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        gameId = metaDataUtil.getAppId(this.activity);
        String appName = metaDataUtil.getGameName(this.activity);
        String appKey = metaDataUtil.getAppKey(this.activity);

        // Init success and failure both go through onFailure and are told apart only by code 0 or
        // -1.
        sogouPlatform = SogouGamePlatform.getInstance(new SogouGamePlatform.Builder()
                .appKey(appKey).appName(appName)
                .attachContext(this.activity)
                .gid(gameId)
                .developMode(false)
                .initListener(new InitCallbackListener() {
                    @Override
                    public void initSuccess() {
                        SogouAdapter.this.resultCallback.onFailure("初始化成功", 0);   // code 0 初始化成功
                    }

                    @Override
                    public void initFail(int errorCode, String errorMessage) {
                        SogouAdapter.this.resultCallback.onFailure("初始化失败,获取参数失败", -1); // code -1 初始化失败,参数失败
                    }
                }).build());

        // Only stores coordinates; the menu itself is placed later in handleUserInfo.
        setFloatPosition(this.activity, sdkInitInfo);
    }

    /**
     * Maps location codes 0 to 7 to edge and corner points, using the first element of
     * getScreenSize as the horizontal extent and the second as the vertical. With a 1080 by 1920
     * result, location 4 gives x 1080, y 960, and location 6 gives x 540, y 0. Any other code
     * keeps x and y at 0, the same as location 0.
     */
    private void setFloatPosition(Activity activity, SdkInitInfo sdkInitInfo) {
        int x = 0;
        int y = 0;
        int[] screenSize = DeviceInfo.getScreenSize(activity);
        switch (sdkInitInfo.getLocation()) {
            case 0:
                x = 0;
                y = 0;
                break;
            case 1:
                x = 0;
                y = screenSize[1] / 2;
                break;
            case 2:
                x = 0;
                y = screenSize[1];
                break;
            case 3:
                x = screenSize[0];
                y = 0;
                break;
            case 4:
                x = screenSize[0];
                y = screenSize[1] / 2;
                break;
            case 5:
                x = screenSize[0];
                y = screenSize[1];
                break;
            case 6:
                x = screenSize[0] / 2;
                y = 0;
                break;
            case 7:
                x = screenSize[0] / 2;
                y = screenSize[1];
                break;
            default:
                break;
        }
        floatX = x;
        floatY = y;
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        sogouPlatform.login(this.activity, new LoginCallbackListener() {
            @Override
            public void loginSuccess(int status, UserInfo userInfo) {
                // Concatenation stores the numeric id as a string before handleUserInfo reads the
                // field.
                userId = "" + String.valueOf(userInfo.getUserId());
                handleUserInfo(userInfo, false);
            }

            @Override
            public void loginFail(int status, String msg) {

                // Any login failure is reported only as status -1; status and msg are not passed
                // on.
                userCallback.setStatus(-1);
            }
        });
    }

    /**
     * Builds the session payload from gid, user_id and session_key and posts it. When isChangeUser
     * is true, which only the floating menu's switch listener passes, it also sets the shared
     * isChangeUser flag and passes "1" to postOrder.
     */
    private void handleUserInfo(UserInfo userInfo, boolean isChangeUser) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", "" + gameId);
            jsonObject.put("user_id", userId);
            jsonObject.put("session_key", userInfo.getSessionKey());
            if (isChangeUser) {
                CommonBackLoginInfo.getInstance().isChangeUser = isChangeUser;
                userCallback.postOrder(userId, userId, jsonObject, "1", null);
            } else {
                userCallback.postOrder(userId, userId, jsonObject, null, null);
            }

            // The menu and its listener are created only once; later logins and switches reuse it,
            // so its position is fixed at first creation.
            if (floatMenu == null) {
                floatMenu = sogouPlatform.createFloatMenu(activity, true);
                floatMenu.setParamsXY(floatX, floatY);
                //设置切换账号监听
                floatMenu.setSwitchUserListener(new SwitchUserListener() {
                    @Override
                    public void switchSuccess(int status, UserInfo userInfo) {

                        Log.i("123", "switchSuccess");
                        // The field is updated before the nested handleUserInfo call that reads
                        // it; floatMenu is already non-null there, so no second menu is created.
                        userId = "" + String.valueOf(userInfo.getUserId());
                        // The switch is reported with code 4 before the new session is posted.
                        resultCallback.onFinish("切换账号成功", 4);
                        handleUserInfo(userInfo, true);
                    }

                    @Override
                    public void switchFail(int status, String msg) {
                        Log.i("123", "switchFail");
                        userCallback.setStatus(-1);
                    }
                });

                /**
                 * 显示浮标
                 */
                floatMenu.show();
                DebugLog.log("显示浮标  mFloatMenu = " + floatMenu);
            }
        } catch (JSONException e) {
            // A failed put also skips postOrder and the menu setup, since they sit in the same try
            // block.
            e.printStackTrace();
        }

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo payResultCallback) {
        this.activity = activity;
        // Only a zero amount counts as free, and that choice decides whether a rate is computed.
        if (payResultCallback.getAmount() == 0) {   //免充
            startPay(true, payResultCallback);
        } else {
            startPay(false, payResultCallback);
        }
    }

    /**
     * Shared pay listener: success sends code 0 and every failure sends -2.
     */
    private PayCallbackListener payListener = new PayCallbackListener() {
        @Override
        public void paySuccess(String orderId, String extras) {
            userCallback.setCode(0);
        }

        @Override
        public void payFail(int errorCode, String orderId, String extras) {
            if (orderId != null) {
                userCallback.setCode(-2);
            } else {
                userCallback.setCode(-2);
            }
        }
    };

    public void startPay(boolean isFree, SdkChargeInfo payResultCallback) {

        // Float division keeps fractions, so 650 gives 6.5; this value feeds only the rate, while
        // setAmount receives getAmount() / 100.
        float amount = payResultCallback.getAmount() / 100f;
        PayParam.Builder payBuilder = new PayParam.Builder()
                .setCurrency(payResultCallback.getProductName())
                .setProductName(payResultCallback.getProductName())
                .setAmount(payResultCallback.getAmount() / 100)
                .setAppData(payResultCallback.getCallBackInfo())
                .setAppModes(false);
        if (!isFree) {
            // Rate is charge amount per unit of amount; charge amount 600 over amount 6.0 gives
            // 100. Free items skip it, so a zero amount is never used as the divisor.
            payBuilder.setRate(payResultCallback.getChargeMount() / amount);
        }
        PayParam payParam = payBuilder.build();

        // Opens payment with the activity stored by the caller; the result arrives in payListener.
        sogouPlatform.pay(activity, payParam, payListener);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // The exit result arrives in onCompleted and is reported as onSuspend code 0; the method
        // returns true without waiting.
        sogouPlatform.exit(new OnExitListener(this.activity) {
            @Override
            public void onCompleted() {
                resultCallback.onSuspend("游戏退出", 0);
            }
        });
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Switches started by the game post the new session with isChangeUser false, unlike
        // switches from the floating menu.
        sogouPlatform.switchUser(activity, new SwitchUserListener() {
            @Override
            public void switchSuccess(int status, UserInfo userInfo) {
                userId = "" + String.valueOf(userInfo.getUserId());
                handleUserInfo(userInfo, false);
            }

            @Override
            public void switchFail(int status, String msg) {
                userCallback.setStatus(-1);
            }
        });
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isLog) {
        // Only records the activity; no SDK call is made.
        this.activity = activity;
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {

    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // Both null checks let onExit2 run even if no login created the menu; the menu is hidden
        // before the platform is terminated.
        if (floatMenu != null) {
            floatMenu.hide();
        }
        if (sogouPlatform != null) {
            sogouPlatform.onTerminate();
        }
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // Reads the shared login-info singleton, not this adapter's userId.
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.2.3";
    }

    @Override
    public String getSdkVersion() {
        return "sogou";
    }

    @Override
    public boolean isOnline() {
        return true;
    }
}
