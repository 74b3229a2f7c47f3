/* Stand-in for the YSDK (Tencent app-store SDK) YSDKApi (outside code): members this project calls only. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserStandIn;

import standin.StandIn;

public class YSDKApi {
    private static UserListener userListener;
    /** The current login, null when nobody is signed in. */
    private static UserLoginRet current;

    private YSDKApi() {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
    }

    public static void setScreenCapturer(IScreenImageCapturer capturer) {
    }

    public static void handleIntent(Intent intent) {
    }

    /** Signs in on QQ or WeChat with the handed account; the answer goes to the user listener. */
    public static void login(ePlatform platform) {
        final UserLoginRet ret = UserStandIn.signIn(platform == ePlatform.QQ ? 1 : 2);
        current = ret.flag == 0 ? ret : null;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.OnLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        current = null;
    }

    /** Copies the current login into ret and returns its flag (-1: nobody signed in). */
    public static int getLoginRecord(UserLoginRet ret) {
        if (current == null) {
            return -1;
        }
        UserStandIn.copy(current, ret);
        return ret.flag;
    }

    public static void queryUserInfo(ePlatform platform) {
    }

    /**
     * Pays for the given money (game coins) in the zone; paid only when the stand-in was told so,
     * otherwise the user cancels (flag 4001). ysdkExtInfo carries ext back, realSaveNum the money.
     */
    public static void recharge(String zoneId, String money, boolean isCanChange, byte[] appResData,
            String ext, final PayListener listener) {
        StandIn.charged(ext, money);
        final PayRet ret = new PayRet();
        ret.platform = current == null ? 0 : current.platform;
        ret.ysdkExtInfo = ext;
        ret.extendInfo = "";
        if (StandIn.paid()) {
            ret.ret = 0;
            ret.flag = 0;
            ret.payState = 0;
            ret.realSaveNum = Integer.parseInt(money);
            ret.msg = "paid";
        } else {
            ret.ret = 1;
            ret.flag = 4001;
            ret.payState = 1;
            ret.msg = "cancelled";
        }
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                listener.OnPayNotify(ret);
            }
        });
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
