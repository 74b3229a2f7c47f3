/* Stand-in for the Fish account SDK's SdkCenterManger (outside code): members this project calls only. */
package com.fishyoo.sdk;

import android.app.Activity;
import android.app.Application;

import com.fishyoo.sdk.api.CommonFishCallBack;
import com.fishyoo.sdk.api.ExitCallBack;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.api.LoginCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;
import com.fishyoo.sdk.entry.RoleData;

import standin.StandIn;

public class SdkCenterManger {
    private static final SdkCenterManger INSTANCE = new SdkCenterManger();

    private CommonFishCallBack commonCallBack;
    /** The account signed in through this stand-in, null before a sign-in or after release. */
    private String uid;

    public static SdkCenterManger getInstance() {
        return INSTANCE;
    }

    public void initPluginInApplication(Application application) {
    }

    public void setDebuggable(boolean debug) {
    }

    public void init(Activity activity, FishInitInfo info, final InitCallBack callBack) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                callBack.callback(0, "init success");
            }
        });
    }

    public void setCommonFishSdkCallBack(CommonFishCallBack callBack) {
        this.commonCallBack = callBack;
    }

    public void showloginView(Activity activity, LoginCallBack callBack) {
        signIn(callBack);
    }

    public void showReloginView(Activity activity, LoginCallBack callBack) {
        signIn(callBack);
    }

    private void signIn(final LoginCallBack callBack) {
        final String account = StandIn.account();
        final String token = StandIn.token();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    uid = null;
                    callBack.callback(-1, null, null, null, null);
                } else {
                    uid = account;
                    callBack.callback(0, account, String.valueOf(System.currentTimeMillis() / 1000), token, "0");
                }
            }
        });
    }

    /** Real-name state of the signed-in account: a stand-in account counts as verified. */
    public boolean isRealName() {
        return uid != null;
    }

    /** No phone is bound to a stand-in account. */
    public String getUserPhone() {
        return "";
    }

    /** The pay page closes later; whether it paid is the backend's to say. */
    public void showChargeView(Activity activity, FishPayInfo payInfo) {
        StandIn.charged(payInfo.getCallbackInfo(), payInfo.getAmount());
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (commonCallBack != null) {
                    commonCallBack.webPayPageClosed();
                }
            }
        });
    }

    public void showExitView(Activity activity, final ExitCallBack callBack) {
        final boolean exit = StandIn.exit();
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (exit) {
                    callBack.onFinish("exit", 0);
                } else {
                    callBack.onFinish("stay", 1);
                }
            }
        });
    }

    public void showPersonView(Activity activity) {
    }

    public void controlFlowView(Activity activity, boolean show) {
    }

    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
    }

    public void sendExtendDataRoleCreate(Activity activity, RoleData roleData) {
    }

    public void DoRelease(Activity activity) {
        uid = null;
    }
}
