/*
 * Connects the Fanyue SDK to the SdkPlugin and ExtendDataPlugin interfaces. Login and payment are
 * asynchronous. The SDK gets handler along with message codes 4609 and 4610, and handleMessage
 * turns those messages into postOrder, setStatus or setCode calls on channelCallback. init2 must
 * run first, because it creates fanyueManager and stores channelCallback. Role data is sent to the
 * SDK in two ways: role login runs on a background thread in submitExtendData2, and role creation
 * runs directly in submitRoleData. userIdText remembers the last successful login so that a later
 * -2 result can be posted instead of failing.
 */
package cn.welmefen.common.impl;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.ChargeProcessor;
import cn.welmefen.common.plugin.ExtendDataPlugin;
import cn.welmefen.common.plugin.SdkPlugin;
import cn.welmefen.common.plugin.StatusCallback2;
import cn.welmefen.common.util.DebugLog;

import com.fanyue.fygamesdk.FanyueManager;
import com.fanyue.fygamesdk.LoginCallbackInfo;
import com.fanyue.fygamesdk.PayCallbackInfo;

public class FanyueChannel implements SdkPlugin,ExtendDataPlugin {
    ChargeProcessor channelCallback;
    private Activity activity;
    private StatusCallback2 uiCallback;
    private FanyueManager fanyueManager;
    /**
     * Set on a successful login. It decides whether a -2 login result is posted again or reported
     * as a failure.
     */
    private String userIdText = null;
    /**
     * Holds the most recent login message received by handler.
     */
    private LoginCallbackInfo loginInfo = null;

	@Override
	public void init2(Activity activity, SdkInitInfo initInfo, StatusCallback2 uiCallback, ChargeProcessor callBack) {
        this.activity = activity;
        this.uiCallback = uiCallback;
        this.channelCallback=callBack;
        fanyueManager = FanyueManager.getInstance(activity);
        uiCallback.onFailure("初始化完成",0);
	}

    @Override
    public void login2(Activity activity, SdkLoginInfo loginInfo) {
        this.activity = activity;
        // 4609 matches the login case in handler, where the result arrives.
        fanyueManager.showLoginView(handler, 4609);
    }

    @Override
    public void startPay(Activity activity, SdkChargeInfo chargeInfo) {
        this.activity = activity;
        // With an amount of 0 the SDK gets 0 and false. Otherwise it gets whole units and true, so
        // 1000 becomes 10 and 150 becomes 1.
        if (chargeInfo.getAmount()== 0) {
            try {
                // The server id and role level must be numeric. A parse error is caught and
                // printed, no pay view is shown and no result is reported.
                int areaId = Integer.valueOf(chargeInfo.getServerId());
                fanyueManager.showPayView(areaId, chargeInfo.getServerName(), chargeInfo.getRoleId(),chargeInfo.getRoleName(), Integer.valueOf(chargeInfo.getRoleLevel()), 4610, handler,chargeInfo.getAmount()/100, false, chargeInfo.getCallBackInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                int amount = chargeInfo.getAmount()/100;
                int areaId = Integer.valueOf(chargeInfo.getServerId());
                // 4610 routes the SDK result to the pay case in handler.
                fanyueManager.showPayView(areaId, chargeInfo.getServerName(), chargeInfo.getRoleId(), chargeInfo.getRoleName(),Integer.valueOf(chargeInfo.getRoleLevel()), 4610, handler, amount, true,chargeInfo.getCallBackInfo());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isSupported(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public boolean isExitEnabled(Activity activity) {
        this.activity = activity;
        return false;
    }

    @Override
    public void setLogEnabled(Activity activity, boolean show) {
        this.activity = activity;
        if(show){
            // true shows the floating view on this activity, and false removes it.
            fanyueManager.addFloatView(activity, 0, 255);
        }else{
            fanyueManager.removeFloatView();
        }
    }

    @Override
    public void submitExtendData2(final Activity activity, final SdkExtendData extendData) {
        // Runs on a new thread that prepares its own Looper, so the SDK call has a message queue;
        // it is quit safely before loop(), so the thread then ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                // The server id and role level are parsed with parseInt, so both must be numeric
                // text.
                FanyueManager.getInstance(activity).gameRoleLogin(Integer.parseInt(extendData.getServceId()), extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName(), Integer.parseInt(extendData.getRoleLevel()));
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onExit2(Activity activity) {
        this.activity = activity;
        // fanyueManager must already have been created by init2.
        fanyueManager.recycle();
    }

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that constructs
     * FanyueChannel, so SDK results are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4609: {// 登录回调
                    loginInfo = (LoginCallbackInfo) msg.obj;
                    DebugLog.log(" 登录回调  "+loginInfo.toString());
                    // The three result codes are checked separately, and any other code is
                    // ignored.
                    if (loginInfo.resultCode == 0) {//登录成功
                        userIdText = "" + loginInfo.userId;
                        channelCallback.postOrder(""+loginInfo.userId ,loginInfo.fyid, null, null, null);
                    }
                    if (loginInfo.resultCode == -1) {
                        reportFailure(-1);
                    }
                    if (loginInfo.resultCode == -2) {
                        // With no earlier success in this instance, -2 becomes a failure.
                        // Otherwise the userId and fyid from this message are posted again.
                        if (TextUtils.isEmpty(userIdText)) {
                            reportFailure(-3);
                        } else {
                            channelCallback.postOrder(""+loginInfo.userId ,loginInfo.fyid, null, null, null);
                        }
                    }

                    break;
                }
                case 4610: {// 充值回调
                    PayCallbackInfo data = (PayCallbackInfo) msg.obj;
                    DebugLog.log(" 充值回调  "+data.toString());
                    // Only status 0 counts as paid; any other status is reported as -2.
                    if (data.statusCode == 0) {
                        channelCallback.setCode(0);
                    } else {
                        channelCallback.setCode(-2);
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public String getChannelId() {
        return CommonBackLoginInfo.getInstance().userId;
    }
    @Override
    public String getChannelName() {
        return "2.7";
    }
    @Override
    public String getSdkVersion() {
        return "fanyue";
    }
    /**
     * Reports status -1 whatever code is passed, so -1 and -3 look the same to channelCallback.
     */
    void reportFailure(int payStatus) {
        channelCallback.setStatus(-1);
    }

    @Override
    public void switchAccount2(Activity activity,SdkLoginInfo loginInfo) {
        this.activity = activity;
        // An account switch reopens the login view, and its result reaches the same 4609 handler
        // case.
        login2(activity, loginInfo);
    }

    @Override
    public boolean isOnline() {
        return false;
    }

    @Override
    public ResultInfo pay2(SdkChargeInfo sdkChargeInfo, Activity activity) {
        return null;
    }

    @Override
    public void submitRoleData(Activity activity,SdkExtendData extendData) {
        // Runs on the caller's thread, unlike the role login in submitExtendData2. The server id
        // must be numeric.
        FanyueManager.getInstance(activity).gameRoleCreate(Integer.parseInt(extendData.getServceId()), extendData.getServceName(), extendData.getRoleId(), extendData.getRoleName());
    }

    @Override
    public void submitLevelData(Activity activity, SdkExtendData extendData) {

    }

}
