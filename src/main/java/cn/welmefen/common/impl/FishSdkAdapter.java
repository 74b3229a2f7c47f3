/*
 * Passes the common init and charge data on to the fish SDK's SdkCenterManger singleton. init3
 * stores the pay callback URL in the static callbackUrl field and then starts the SDK. pay reads
 * that field when it builds a pay request, so init3 has to run first or the URL stays null.
 */
package cn.welmefen.common.impl;

import android.app.Activity;

import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.util.DebugLog;

import com.fishyoo.sdk.SdkCenterManger;
import com.fishyoo.sdk.api.InitCallBack;
import com.fishyoo.sdk.entry.FishInitInfo;
import com.fishyoo.sdk.entry.FishPayInfo;

public class FishSdkAdapter {
    /**
     * Shared across calls; written only by init3 and read by pay.
     */
    static String callbackUrl;
    public static synchronized void init3(final Activity activity, final SdkInitInfo initInfo) {
        callbackUrl = initInfo.getHost().txHunhe3kPayUrl;
        DebugLog.log("sdk plugin init ");
        FishInitInfo fishInitInfo =new FishInitInfo();
        // A value of -1 means no from id was given, so the channel id from metadata is used
        // instead; a value of 42 would be sent as "42".
        if(initInfo.getFromId3k()!=-1){
            fishInitInfo.setFromId(""+initInfo.getFromId3k());
        }else{
            fishInitInfo.setFromId(""+initInfo.getMetaDataUtil().getChannelIdSp(activity));
        }
        DebugLog.log("sdk init chanleId "+fishInitInfo.getFromId());
        fishInitInfo.setGameId(""+initInfo.getMetaDataUtil().getAppIdSp(activity));
        fishInitInfo.setLandS(initInfo.isLandScape());
        // The init result code and description are only logged, so a failed init is not reported
        // to the caller.
        SdkCenterManger.getInstance().init(activity, fishInitInfo, new InitCallBack() {
            @Override
            public void callback(int code, String des) {
                DebugLog.log("code: "+code+" ,desc: "+des);
            }
        });
    }
    public static void pay(Activity c, SdkChargeInfo param) {
        FishPayInfo payInfo = new FishPayInfo();
        // The uid comes from the shared login singleton, so login has to have filled userId before
        // pay is called.
        payInfo.setUid(CommonBackLoginInfo.getInstance().userId);

        payInfo.setIsOnlyPay(true);
        payInfo.setAmount(param.getAmount() / 100);
        payInfo.setCallbackInfo(param.getOrderId());
        payInfo.setCallbackURL(callbackUrl);
        payInfo.setServerId(param.getServerId());
        payInfo.setServerName(param.getServerName());
        payInfo.setRoleId(param.getRoleId());
        // The timestamp is the current epoch time in milliseconds, sent as a string.
        payInfo.setTimesTamp(""+System.currentTimeMillis());
        SdkCenterManger.getInstance().showChargeView(c, payInfo);
    }
}
