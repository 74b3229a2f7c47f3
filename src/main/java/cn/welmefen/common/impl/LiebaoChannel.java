/*
 * Connects CMGameSdk to the SdkPlugin, ActivityPlugin and ApplicationPlugin interfaces. The SDK is
 * installed from initApplication, and login, account switch and pay are started through CMGameSdk
 * static calls. Their outcomes are handled in onActivityResult2, which reads login, logout and pay
 * results from the Intent. It passes them on as postOrder, setStatus, setCode or onStart.
 * submitExtendData2 asks the ChargeProcessor for a numeric server id on a background thread and
 * stores it for later pay calls, so startPay sends 0 until that thread has finished.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import cn.welmefen.common.plugin.ActivityPlugin;
import cn.welmefen.common.plugin.ApplicationPlugin;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.common.util.ToolUtil;

import com.cmcm.game.sdk.CMGameSdk;
import com.cmcm.game.sdk.CMLoginResult;
import com.cmcm.game.sdk.CMLogoutResult;
import com.cmcm.game.sdk.CMPayInfo;
import com.cmcm.game.sdk.CMPayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LiebaoChannel implements ActivityPlugin, SdkPlugin, ApplicationPlugin {
    private Activity activity;
    private StatusCallback2 sdkCallback;
    ChargeProcessor listener;
    /**
     * Written by the thread in submitExtendData2 and read by startPay; stays 0 until that thread
     * has finished.
     */
    int serverId = 0;

    @Override
    public void init2(Activity activity, SdkInitInfo sdkInitInfo, StatusCallback2 sdkCallback, ChargeProcessor listener) {
        this.activity = activity;
        this.sdkCallback = sdkCallback;
        this.listener = listener;
        // init2 makes no SDK call; it only stores the callbacks and reports completion via
        // onFailure with code 0.
        this.sdkCallback.onFailure("初始化成功",0);
    }

    @Override
    public void login2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        CMGameSdk.login(activity);

    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        // The game's server id from the charge info is only logged; the SDK receives the int
        // stored by submitExtendData2.
        DebugLog.log("game server id is " + chargeInfo.getServerId());
        DebugLog.log("sdk server id is " + serverId);

        CMPayInfo info = new CMPayInfo();
        info.setProductName(chargeInfo.getProductName()); // 商品名称
        info.setProductDescription(ToolUtil.valueOrSub(chargeInfo)); // 商品描述
        // Amount divided by 100, e.g. 600 becomes 6.
        info.setPrice(chargeInfo.getAmount() / 100);  // 商品价格
        info.setServerId(serverId); // 服务器ID int类型
        info.setCpOrderId(chargeInfo.getOrderId());// 厂商订单号
        info.setRoleName(chargeInfo.getRoleName()); // 角色名称
        // The pay result is handled in onActivityResult2, which maps it to setCode.
        CMGameSdk.pay(activity, info);
    }

    @Override
    public boolean isSupported(Activity activity) {
        return false;
    }

    @Override
    public void switchAccount2(Activity activity, SdkLoginInfo sdkLoginInfo) {
        CMGameSdk.switchAccount(activity);

    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean enabled) {
    }

    @Override
    public void onExit2(Activity activity) {
    }

    @Override
    public void submitExtendData2(Activity activity, final SdkExtendData extendData) {
        // 在后台线程中取得渠道使用的服务器ID
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The int that parseStatus returns for the game's server id is what startPay will
                // send. A null extendData throws inside this thread and leaves serverId unchanged.
                serverId = listener.parseStatus(extendData.getServceId());
            }
        }).start();
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo chargeInfo,
                                      Activity context) {
        return null;
    }

    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }

    @Override
    public String getChannelName() {
        return "v3.4.0";
    }

    @Override
    public String getSdkVersion() {
        return "liebao";
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public void initApplication(Application app) {
        // Installs the SDK with the Application; this is the only SDK setup step in this class.
        CMGameSdk.install(app);
    }

    @Override
    public void attachApplication(Application app, Context context) {

    }

    @Override
    public void onStart2(Activity activity) {

    }

    @Override
    public void onRestart2(Activity activity) {

    }

    @Override
    public void onResume2(Activity activity) {

    }

    @Override
    public void onPause2(Activity activity) {

    }

    @Override
    public void onStop2(Activity activity) {

    }

    @Override
    public void onActivityResult2(Activity activity, int reqCode, int resCode,
                                  Intent data) {
        // One result Intent can carry a login, a logout and a pay result. Each is checked on its
        // own, and any of them may be absent; a result with no Intent carries none.
        if (reqCode == 666 && data != null) {
            // Results are read only for request code 666; any other request code is ignored.
            CMLoginResult loginResult = data
                    .getParcelableExtra("cm_key_login_result");
            if (loginResult != null) {
                onLoginResult(loginResult.isSuccess(), loginResult.getToken());
            }
            CMLogoutResult logoutResult = data
                    .getParcelableExtra("cm_key_logout_result");
            if (logoutResult != null) {
                onLogoutResult(logoutResult.isLogout());
            }
            CMPayResult payResult = data
                    .getParcelableExtra("cm_key_pay_result");
            if (payResult != null) {
                onPayResult(payResult.isSuccess(), payResult.getCpOrderId(),
                        payResult.getCmOrderId());
            }
        }
    }

    @Override
    public void onNewIntent2(Activity activity, Intent newIntent) {

    }
    /**
     * On success, the token goes out as access_token with empty user and role strings; a failed
     * login sets status -1.
     */
    private void onLoginResult(boolean isSuccess, String token) {
        DebugLog.log("login success isSuccess: " + isSuccess);
        if (isSuccess) {

            JSONObject loginJson = new JSONObject();
            try {
                loginJson.put("access_token", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // postOrder runs even if put threw, and in that case it sends an empty JSON object.
            listener.postOrder("", "", loginJson, null, null);
        } else {
            listener.setStatus(-1);
        }
    }

    private void onLogoutResult(boolean logout) {
        DebugLog.log("logout result logout:" + logout);
        // Only a completed logout is reported, as onStart with code 0; a false result is just
        // logged.
        if (logout) {
            sdkCallback.onStart("切换账号",0);
        }
    }

    private void onPayResult(boolean isSuccess, String cpOrderId,
                             String cmOrderId) {
        DebugLog.log("pay result isSuccess:" + isSuccess);
        DebugLog.log("pay result cpOrderId:" + cpOrderId);
        DebugLog.log("pay result cmOrderId:" + cmOrderId);
        // Success maps to code 0 and failure to -2; both order ids are only logged.
        if (isSuccess) {
            // 支付成功
            listener.setCode(0);
        } else {
            listener.setCode(-2);
        }
    }

}
