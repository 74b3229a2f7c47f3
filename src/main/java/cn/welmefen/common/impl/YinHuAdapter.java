/*
 * Adapts the common plugin interfaces to a channel SDK that reports almost everything through one
 * listener set in init2. onResult carries init, login failure, exit and pay codes, onAuthResult
 * carries the login token that is posted via postOrder, and the quit callbacks end the exit flow.
 * Entry points mostly start an SDK request and return, so results arrive later through that
 * listener. Activity lifecycle calls are forwarded to the SDK singleton, role, level and extend
 * data go through submitExtraData2, and the last submitted data is kept so it can be resent as
 * type 5 when quitting is confirmed. isSwitching blocks repeated switch requests until the SDK
 * answers.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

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
import cn.welmefen.common.util.DeviceInfo;
import cn.welmefen.common.util.MetaDataReader;

import com.songshu.sdk.IYHActivitySDKListener;
import com.songshu.sdk.InitResult;
import com.songshu.sdk.UserExtraData;
import com.songshu.sdk.YHLogger;
import com.songshu.sdk.YHPayParams;
import com.songshu.sdk.YHPayResult;
import com.songshu.sdk.YHSDK;
import com.songshu.sdk.plugin.YinHuPay;
import com.songshu.sdk.plugin.YinHuUser;
import com.songshu.sdk.verify.UToken;

import org.json.JSONException;
import org.json.JSONObject;

public class YinHuAdapter implements ActivityPlugin, SdkPlugin, ExtendDataPlugin {

    private Activity activity;
    private StatusCallback2 resultCallback;
    protected ChargeProcessor userCallback;
    private MetaDataReader metaDataUtil;
    /**
     * Last data passed to submitExtraData2 and resent on confirmed quit; it stays null until role,
     * level or extend data is first submitted.
     */
    SdkExtendData pendingExtendData;
    /**
     * Set by switchAccount2 and cleared by every onResult and both onSwitchAccount callbacks.
     */
    boolean isSwitching;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 resultCallback, ChargeProcessor callback) {

        this.activity = activity;
        this.resultCallback = resultCallback;
        this.userCallback = callback;
        metaDataUtil = sdkInitInfo.getMetaDataUtil();
        // Turned off before the listener is set and the SDK initialised.
        YHLogger.DEBUG_MODES = false;
        YHSDK.getInstance().setSDKListener(new IYHActivitySDKListener() {
            @Override
            public void onResult(int i, String s) {
                DebugLog.log("IYHActivitySDKListener.onResult.code=" + i);
                // Any result, whatever its code, clears the switch guard, so a later
                // switchAccount2 can start a new switch.
                isSwitching = false;
                // Codes not listed are ignored; code 4 only logs, because the login data is
                // delivered separately in onAuthResult.
                switch (i) {
                    case 1://初始化ok
                        YinHuAdapter.this.resultCallback.onFailure("init ok", 0);
                        break;
                    case 2://初始化错误
                        YinHuAdapter.this.resultCallback.onFailure("init err", -1);
                        break;
                    case 4://登录成功
                        DebugLog.log("YHCode.CODE_LOGIN_SUCCESS");
                        break;
                    case 5://登录失败
                        // callback is the init2 parameter captured by the listener, the same
                        // object stored in userCallback.
                        callback.setStatus(-1);
                        break;
                    // Code 7 is handled the same as a login failure.
                    case 7:
                        callback.setStatus(-1);
                        break;
                    // Code 8 reports the exit with code 0.
                    case 8:
                        YinHuAdapter.this.resultCallback.onSuspend("游戏退出", 0);
                        break;
                    case 10://支付成功
                        callback.setCode(0);
                        break;
                    case 11://支付失败
                        callback.setCode(-2);
                        break;
                }
            }

            @Override
            public void onInitResult(InitResult initResult) {
                DebugLog.log("onInitResult");
            }

            @Override
            public void onLoginResult(String s) {

            }

            @Override
            public void onAuthResult(UToken uToken) {

                DebugLog.log("onAuthResult");
                YHLogger.getInstance().i("获取Token成功");
                YHLogger.getInstance().i("获取userid成功:" + uToken.getUserID());
                YHLogger.getInstance().i("获取username成功:" + uToken.getUsername());
                // Only the token goes into the payload; the user id is turned into a string and
                // the username is passed as the second id. If the put fails, postOrder is skipped.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("token", uToken.getToken());
                    callback.postOrder("" + uToken.getUserID(), uToken.getUsername(), jsonObject, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPayResult(YHPayResult yhPayResult) {

            }

            @Override
            public void onKeyDowns(int i, KeyEvent keyEvent) {

            }

            @Override
            public void onSwitchAccount() {
                isSwitching = false;
                DebugLog.log("onSwitchAccount");
                // The switch continues as a fresh login; login2 ignores its second argument, so
                // passing null is harmless.
                login2(YinHuAdapter.this.activity, null);
            }

            @Override
            public void onSwitchAccount(String s) {
                isSwitching = false;
                DebugLog.log("onSwitchAccount(String s) " + s);
                login2(YinHuAdapter.this.activity, null);
            }

            @Override
            public void onLogout() {

                DebugLog.log("onLogout ");
            }

            @Override
            public void onSureQuitResult() {
                // Resends the last submitted data as type 5 before onSuspend reports the exit.
                if (pendingExtendData != null) {
                    submitExtraData2(5, pendingExtendData);
                }

                YinHuAdapter.this.resultCallback.onSuspend("exit", 0);
            }

            @Override
            public void onCancelQuitResult() {
                // Cancel is reported as -1 through onSuspend.
                YinHuAdapter.this.resultCallback.onSuspend("继续游戏", -1);
            }
        });
        // The listener is registered first so init results reach it, and onCreate follows init.
        YHSDK.getInstance().init(this.activity);
        YHSDK.getInstance().onCreate();
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Returns at once; success comes via onAuthResult, failure via onResult.
        YinHuUser.getInstance().login();
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo payResultCallback) {

        this.activity = activity;
        String productName = payResultCallback.getProductName();
        // The description falls back to the product name when getDes returns null.
        String productDesc = productName;
        if (payResultCallback.getDes() != null) {
            productDesc = payResultCallback.getDes();
        }

        YHPayParams payParams = new YHPayParams();
        payParams.setBuyNum(1);
        // Buy count and coin number are fixed; only price, product and role fields vary per order.
        payParams.setCoinNum(100);
        payParams.setExtension(payResultCallback.getCallBackInfo());
        // The amount is divided by 100, so 600 gives 6.
        payParams.setPrice(payResultCallback.getAmount() / 100);
        payParams.setProductId(payResultCallback.getProductId());
        payParams.setProductName(payResultCallback.getProductName());
        payParams.setProductDesc(productDesc);
        payParams.setRoleId(payResultCallback.getRoleId());
        payParams.setRoleLevel(Integer.valueOf(payResultCallback.getRoleLevel()));
        payParams.setRoleName(payResultCallback.getRoleName());
        payParams.setServerId(payResultCallback.getServerId());
        payParams.setServerName(payResultCallback.getServerName());
        payParams.setVip(payResultCallback.getVipLevel());

        // The pay outcome comes back through onResult codes 10 and 11.
        YinHuPay.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        // Starts the SDK exit flow, answered by onSureQuitResult, onCancelQuitResult or onResult
        // code 8; the method always returns true.
        YinHuUser.getInstance().exit();
        return true;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        this.activity = activity;
        // Calls made while a switch is still pending are ignored.
        if (!isSwitching) {
            isSwitching = true;
            YinHuUser.getInstance().switchLogin();
        }
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isLog) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {

        // Only forwards destroy; the stored activity is not updated.
        YHSDK.getInstance().onDestroy();
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData sdkExtendData) {
        // Extend data is sent as type 3; role data uses 2, level data 4 and confirmed quit 5.
        submitExtraData2(3, sdkExtendData);
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "2.4";
    }

    @Override
    public String getSdkVersion() {
        return "ss";
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public void onStart2(Activity activity) {
        // Each lifecycle hook forwards to the SDK singleton method of the same stage; the activity
        // parameter is not used.
        YHSDK.getInstance().onStart();
    }

    @Override
    public void onRestart2(Activity activity) {
        YHSDK.getInstance().onRestart();
    }

    @Override
    public void onResume2(Activity activity) {
        YHSDK.getInstance().onResume();
    }

    @Override
    public void onPause2(Activity activity) {
        YHSDK.getInstance().onPause();
    }

    @Override
    public void onStop2(Activity activity) {
        YHSDK.getInstance().onStop();
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes request code, result code and intent through unchanged.
        YHSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {

        YHSDK.getInstance().onNewIntent(intent);
    }


    @Override
    public void submitRoleData(Activity activity, SdkExtendData sdkExtendData) {
        submitExtraData2(2, sdkExtendData);
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData sdkExtendData) {
        submitExtraData2(4, sdkExtendData);
    }

    /**
     * Every type, listed or not, becomes the data type unchanged; the switch only spells out 1 to
     * 5. The data is stored in pendingExtendData first, so the latest submission of any type is
     * what onSureQuitResult resends.
     */
    private void submitExtraData2(int type, SdkExtendData sdkExtendData) {
        this.pendingExtendData = sdkExtendData;
        UserExtraData extraData = new UserExtraData();

        switch (type) {
            case 1:
                extraData.setDataType(1);
                break;
            case 2:
                extraData.setDataType(2);
                break;
            case 3:
                extraData.setDataType(3);
                break;
            case 4:
                extraData.setDataType(4);
                break;
            case 5:
                extraData.setDataType(5);
                break;
            default:
                extraData.setDataType(type);
                break;
        }

        // Server id and money are converted with Integer.valueOf before being set.
        extraData.setServerID(Integer.valueOf(sdkExtendData.getServceId()));
        extraData.setServerName(sdkExtendData.getServceName());
        extraData.setRoleID(sdkExtendData.getRoleId());
        extraData.setRoleName(sdkExtendData.getRoleName());
        extraData.setRoleLevel(sdkExtendData.getRoleLevel());
        extraData.setMoneyNum(Integer.valueOf(sdkExtendData.getUserMoney()));
        extraData.setMroleCTime(sdkExtendData.getRoleCTime());
        // Role game name is a fixed placeholder and the VIP level goes into the others field.
        extraData.setRoleGameName("无");
        extraData.setOthers(sdkExtendData.getVipLevel());
        // The game name comes from the stored activity, so an entry point must have set it first.
        extraData.setGameName(DeviceInfo.getAppName(activity));

        YinHuUser.getInstance().submitExtraData(extraData);
    }
}
