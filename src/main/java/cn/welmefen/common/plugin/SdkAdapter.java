/*
 * Single facade through which the app drives a platform SDK, covering setup, lifecycle forwarding,
 * accounts, payment, sharing, permissions, analytics and application hooks. Many methods mirror an
 * SdkPlugin method that lacks the 2 suffix, such as login and login2 or switchAccount and
 * switchAccount2. The plugin interfaces split the same surface into separate roles. Callbacks
 * arrive either through setters or alongside a call, as with initSdk and its StatusCallback2.
 */
package cn.welmefen.common.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;

import java.util.Map;

/**
 * SDK适配接口，声明了SDK操作相关的方法
 */
public interface SdkAdapter {

    public abstract int getStatus();

    public abstract void init();

    public abstract void release();

    public abstract int getPlatformCode(Context ctx);

    public abstract void setDebug(Activity act, boolean debug);

    public abstract String getToken(Activity act);

    public abstract boolean isInstalled(Context ctx);

    public abstract boolean isSupported(Activity act);

    public abstract void setBooleanCallback(BooleanCallback listener);

    public abstract void setPermissionListener(PermissionListener listener);

    /**
     * Share callbacks can be set for one activity, or registered and removed. shareWithIntent also
     * takes one directly.
     */
    public abstract void setShareCallback(Activity act, ShareCallback listener);

    public abstract void registerShareCallback(ShareCallback listener);

    public abstract void removeShareCallback(ShareCallback listener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onPause(Activity act);

    public abstract void onResume(Activity act);

    public abstract void onStop(Activity act);

    public abstract void onRestart(Activity act);

    public abstract void onDestroy(Activity act);

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void onNewIntent(Intent intent);

    public abstract String getSdkVersion();

    public abstract void onEvent(Activity act, String arg0, String arg1);

    public abstract void trackEvent(Activity act, String arg0, Map<String, String> arg1);

    public abstract void setChannelId(String channel);

    public abstract String getDeviceId(Context ctx);

    public abstract String getChannelId();

    public abstract String getChannelName();

    public abstract void setUserId(String token);

    /**
     * Initialisation reports through the StatusCallback2 given here. SdkPlugin.init2 takes the
     * same arguments plus a ChargeProcessor.
     */
    public abstract void initSdk(Activity act, SdkInitInfo info, StatusCallback2 callback);

    public abstract void startIntent(Context ctx, Intent info);

    public abstract void shareWithIntent(Context ctx, ShareCallback callback, Intent info);

    public abstract void login(Activity act, SdkLoginInfo info);

    public abstract void switchAccount(Activity act, SdkLoginInfo info);

    public abstract void pay(Activity act, SdkChargeInfo info);

    public abstract void submitRoleData(Activity act, SdkExtendData data);

    public abstract void submitCreateRole(Activity act, SdkExtendData data);

    public abstract void submitExtendDataInfo(Activity act, SdkExtendData info);

    public abstract boolean isExitEnabled(Activity act);

    /**
     * There are two permission entry points. This one takes a single permissions string and
     * reports through the fine-grained PermissionListener. The next takes an array and reports
     * through PermissionCallback's two arrays.
     */
    public abstract void requestPermissions(Activity act, String permissions, PermissionListener listener);

    public abstract void requestPermissionsWithCallback(Activity act, String[] permissions,
            PermissionCallback callback);

    public abstract void clearCache(Context ctx);

    /**
     * These application hooks share the signatures of ApplicationPlugin's initApplication and
     * attachApplication.
     */
    public abstract void initApplication(Application app);

    public abstract String getAppId(Context ctx);

    public abstract void attachApplication(Application app, Context base);

    public abstract void initExtra(Context ctx, boolean exit, Handler handler);
}
