/*
 * Base contract extended by the Activity, Application, Data, Dialog, ExtendData and Extra plugin
 * interfaces. It covers version and channel queries, a support check, init2 with a status callback
 * and ChargeProcessor, login, account switching, payment, exit and extended data. pay2 returns a
 * ResultInfo directly, while startPay returns nothing.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;

import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

public interface SdkPlugin {

    String getSdkVersion();

    boolean isSupported(Activity act);

    void init2(Activity act, SdkInitInfo info, StatusCallback2 callback, ChargeProcessor chargeProcessor);

    String getChannelId();

    String getChannelName();

    void login2(Activity act, SdkLoginInfo info);

    boolean isOnline();

    void switchAccount2(Activity act, SdkLoginInfo info);

    ResultInfo pay2(SdkChargeInfo charge, Activity act);

    void onExit2(Activity act);

    boolean isExitEnabled(Activity act);

    void submitExtendData2(Activity act, SdkExtendData data);

    void setLogEnabled(Activity act, boolean debug);
    
    void startPay(Activity act, SdkChargeInfo info);
}
