/*
 * Connects the game's generic plugin interfaces to a channel platform SDK reached through static
 * init and getInstance. init2 reads the app id and key from manifest metadata, initializes the
 * SDK, and inside the init callback registers a floating-window logout listener before reporting
 * the init result. A successful login forwards the access token and uid to
 * ChargeProcessor.postOrder, while payment results are reported through setCode. The exit flow
 * runs asynchronously in isSupported and may show the game's own confirmation dialog, and
 * switchAccount2 logs out first and only then calls login2 again. Most other hooks just record the
 * activity.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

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

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSAppEntity;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.entity.KSUserRoleEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnExitListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.bignox.sdk.export.listener.OnLogoutListener;

import org.json.JSONException;
import org.json.JSONObject;

public class NoxSdkAdapter implements ActivityPlugin, SdkPlugin {
    private StatusCallback2 resultCallback;
    /**
     * Created with the adapter and filled with the id and key in init2 before being passed to the
     * SDK.
     */
    private KSAppEntity appEntity = new KSAppEntity();
    private MetaDataReader metaDataUtil;
    private Activity activity;
    private String appId;
    private String appKey;
    private ChargeProcessor loginCallback;
    /**
     * Asynchronous payment notify URL taken from the host config and attached to every consume
     * request.
     */
    private String notifyUrl;

    @Override
    public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 statusCallback, ChargeProcessor chargeProcessor) {
        this.activity = activity;
        this.resultCallback = statusCallback;
        this.loginCallback = chargeProcessor;
        this.metaDataUtil = initInfo.getMetaDataUtil();
        appId = metaDataUtil.getAppIdString(activity);
        appKey = metaDataUtil.getAppKey(activity);
        // The key is masked in the log; only the app id is printed.
        DebugLog.log("APPID = " + appId + " , APPKEY = ***");
        notifyUrl = initInfo.getHost().notifyUrlYeshen;
        appEntity.setAppId(appId);
        appEntity.setAppKey(appKey);
        NoxSDKPlatform.init(appEntity, activity, new OnInitListener() {


            @Override
            public void finish(NoxEvent<KSAppEntity> ksAppEntityNoxEvent) {
                DebugLog.log("init status code = " + ksAppEntityNoxEvent.getStatus() + " , msg = " + ksAppEntityNoxEvent.getMessage());
                // Registered inside the init callback before the status is checked, so the
                // floating-window logout listener is installed even when init reports a failure
                // code.
                NoxSDKPlatform.getInstance().registerLogoutListener(new OnLogoutListener() {
                    @Override
                    public void finish(NoxEvent<KSUserEntity> noxEvent) {
                        DebugLog.log("Floating window logout status code = " + noxEvent.getStatus() + " , msg = " + noxEvent.getMessage());
                        // Only status 0 is acted on: the game is told through onFinish with type 3
                        // to switch accounts; other statuses are only logged.
                        switch (noxEvent.getStatus()) {
                            case 0:
                                resultCallback.onFinish("浮标切换账号", 3);
                                break;

                            default:
                                break;
                        }
                    }
                });
                // 1005 is the only status treated as init success and reported as code 0; any
                // other status becomes -1.
                switch (ksAppEntityNoxEvent.getStatus()) {
                    //SDK初始化成功
                    case 1005:
                        // Success is reported through onFailure with code 0, so the receiver must
                        // look at the code to tell the outcomes apart.
                        resultCallback.onFailure("SDK初始化成功", 0);
                        break;
                    default:
                        resultCallback.onFailure("SDK初始化失败", -1);
                        break;
                }
            }
        });
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> noxEvent) {

                DebugLog.log("login status code = " + noxEvent.getStatus() + " , msg = " + noxEvent.getMessage());
                // Only status 0 counts as a login; any other status reports -1 to the
                // ChargeProcessor.
                switch (noxEvent.getStatus()) {
                    //登录成功
                    case 0:
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("accessToken", noxEvent.getObject().getAccessToken());
                            jsonObject.put("uid", noxEvent.getObject().getUid());
                            // The SDK uid is the first argument, and the JSON carries the token
                            // together with the same uid.
                            loginCallback.postOrder(noxEvent.getObject().getUid(), "", jsonObject, null, null);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        loginCallback.setStatus(-1);
                        break;
                }
            }
        });
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        KSConsumeEntity consumeEntity = new KSConsumeEntity();
        consumeEntity.setGoodsTitle(chargeInfo.getProductName());//商品标题

        consumeEntity.setGoodsOrderId(chargeInfo.getOrderId());//商品订单号

        consumeEntity.setGoodsDesc(chargeInfo.getDes());//商品描述

        // The private field joins the app id and order id with a double bar, for example app id
        // "A1" and order "O9" give "A1||O9".
        consumeEntity.setPrivateInfo(appId + "||" + chargeInfo.getOrderId());//自定义字段

        // The amount is passed as a long with no unit conversion here.
        consumeEntity.setOrderCoin((long) chargeInfo.getAmount());//订单金额

        consumeEntity.setNotifyUrl(notifyUrl);//支付异步通知地址


        // Only the role id and name are sent with the purchase.
        KSUserRoleEntity roleEntity = new KSUserRoleEntity();
        roleEntity.setRoleId(chargeInfo.getRoleId());
        roleEntity.setRoleName(chargeInfo.getRoleName());

        NoxSDKPlatform.getInstance().noxConsume(consumeEntity, roleEntity, new OnConsumeListener() {
            @Override
            public void finish(NoxEvent<KSConsumeEntity> noxEvent) {
                DebugLog.log("charge status code = " + noxEvent.getStatus() + " , msg = " + noxEvent.getMessage());
                // Status 0 sets code 0; every other status sets -1.
                switch (noxEvent.getStatus()) {
                    //支付成功
                    case 0:
                        loginCallback.setCode(0);
                        break;
                    default:
                        loginCallback.setCode(-1);
                        break;
                }
            }
        });
    }

    @Override
    public void switchAccount2(final Activity activity, final SdkLoginInfo loginInfo) {

        this.activity = activity;
        NoxSDKPlatform.getInstance().noxLogout(new OnLogoutListener() {
            @Override
            public void finish(NoxEvent<KSUserEntity> noxEvent) {
                DebugLog.log("logout status code = " + noxEvent.getStatus() + " , msg = " + noxEvent.getMessage());
                // login2 runs only after a successful logout, with the same activity and login
                // info; on any other status the current session stays and nothing is reported.
                switch (noxEvent.getStatus()) {
                    //注销成功
                    case 0:
                        login2(activity, loginInfo);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    @Override
    public boolean isSupported(final Activity activity) {
        // Returns true at once; the real exit outcome arrives later through onSuspend.
        this.activity = activity;
        //退出游戏
        NoxSDKPlatform.getInstance().noxExit(new OnExitListener() {
            @Override
            public void finish(NoxEvent<KSAppEntity> ksAppEntityNoxEvent) {

                DebugLog.log("exit status code = " + ksAppEntityNoxEvent.getStatus() + " , msg = " + ksAppEntityNoxEvent.getMessage());
                // 0 means exit and 4101 means cancel, each mapped to onSuspend with 0 or -1; 4102
                // hands the confirmation to the game; any other status reports failure as -1.
                switch (ksAppEntityNoxEvent.getStatus()) {
                    //退出成功
                    case 0:
                        resultCallback.onSuspend("退出游戏", 0);
                        break;
                    //取消退出游戏
                    case 4101:
                        resultCallback.onSuspend("取消退出", -1);
                        break;
                    case 4102: {

                        //自行弹窗提示是否退出游戏
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("提示");
                        builder.setMessage("是否退出游戏?");
                        builder.setCancelable(true);
                        // Confirming reports exit with code 0, the same as status 0.
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //退出游戏
                                resultCallback.onSuspend("退出游戏", 0);
                            }
                        });
                        // The neutral button reports a cancel with -1, the same as status 4101.
                        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                resultCallback.onSuspend("取消退出", -1);
                            }
                        });
                        builder.show();
                        break;
                    }
                    default:
                        resultCallback.onSuspend("退出失败", -1);
                        break;
                }
            }
        });

        return true;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        // Reports false and calls nothing in the SDK.
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean isEnabled) {
        this.activity = activity;
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // Releases the SDK when the activity is destroyed; the adapter's own fields are left as
        // they are.
        NoxSDKPlatform.getInstance().noxDestroy();
    }

    @Override
    public void submitExtendData2(Activity activity, SdkExtendData extendData) {

    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo, Activity activity) {
        return null;
    }

    @Override
    public String getChannelId() {
        // This adapter provides no channel id.
        return null;
    }

    @Override
    public String getChannelName() {
        return "v3.4";
    }

    @Override
    public String getSdkVersion() {
        return "yeshen";
    }

    @Override
    public boolean isOnline() {
        // Reports true whatever the SDK state.
        return true;
    }

    @Override
    public void onStart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestart2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResume2(Activity activity) {
        this.activity = activity;
        // Resume and pause below are forwarded to the SDK; the other lifecycle hooks only store
        // the activity.
        NoxSDKPlatform.getInstance().noxResume();
    }

    @Override
    public void onPause2(Activity activity) {
        this.activity = activity;
        NoxSDKPlatform.getInstance().noxPause();
    }

    @Override
    public void onStop2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult2(Activity activity, int requestCode, int resultCode, Intent data) {
        this.activity = activity;
    }

    @Override
    public void onNewIntent2(Activity activity, Intent intent) {
        this.activity = activity;
    }
}
