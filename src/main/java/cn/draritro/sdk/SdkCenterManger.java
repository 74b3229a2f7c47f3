/*
 * Gives game-side adapters one shared object through which every account SDK call goes. Each
 * method forwards to a single SdkApiImpl created with the instance. Where SdkApi wants both a host
 * activity and a context, the same Activity is passed for both. A few methods ignore the activity
 * they receive.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.app.Application;

import cn.draritro.sdk.api.Common3KCallBack;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.InitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.api.SdkApi;
import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.RoleData;

/**
 * The account SDK's entry for the channel adapters: one instance over SdkApiImpl, handing the
 * caller's Activity to it as both the host and the resource context.
 */
public class SdkCenterManger {

    private static SdkCenterManger instance;
    /**
     * Created once with the singleton, so every call reaches the same SdkApiImpl and whatever
     * state it keeps.
     */
    private final SdkApi sdkApi = new SdkApiImpl();

    private SdkCenterManger() {
    }

    /**
     * Lazy creation is synchronized, so callers on different threads still get one instance.
     */
    public static synchronized SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void init(Activity activity, KkkinitInfo initInfo, InitCallBack initCallBack) {
        sdkApi.init(activity, activity, initInfo, initCallBack);
    }

    public void showloginView(Activity activity, LoginCallBack loginCallBack) {
        sdkApi.showloginView(activity, activity, loginCallBack);
    }

    public void showReloginView(Activity activity, LoginCallBack loginCallBack) {
        // The activity goes on only as the context.
        sdkApi.showReLogionView(activity, loginCallBack);
    }

    public void controlFlowView(Activity activity, boolean enter) {
        // The activity is not passed on; only the enter flag reaches the SDK.
        sdkApi.controlFlowView(enter);
    }

    public void DoRelease(Activity activity) {
        // The activity is passed on as the context that SdkApi asks for.
        sdkApi.DoRelease(activity);
    }

    public void showPersonView(Activity activity) {
        sdkApi.showPersonView(activity);
    }

    public void showChargeView(Activity activity, KkkPayInfo payInfo) {
        sdkApi.showChargeView(activity, payInfo);
    }

    public void showExitView(Activity activity, ExitCallBack exitCallBack) {
        sdkApi.showExitView(activity, activity, exitCallBack);
    }

    public void submitExtendDataRoleLogin(Activity activity, RoleData roleData) {
        sdkApi.submitExtendDataRoleLogin(activity, roleData);
    }

    public void sendExtendDataRoleCreate(Activity activity, RoleData roleData) {
        sdkApi.sendExtendDataRoleCreate(activity, roleData);
    }

    public void initPluginInApplication(Application application) {
        sdkApi.initPluginInApplication(application);
    }

    public void setDebuggable(boolean isDebug) {
        sdkApi.setDebuggable(isDebug);
    }

    public void setCommon3KSdkCallBack(Common3KCallBack common3KCallBack) {
        sdkApi.setCommon3KSdkCallBack(common3KCallBack);
    }

    public boolean isRealName() {
        return sdkApi.isRealName();
    }

    public int getUserAge() {
        return sdkApi.getUserAge();
    }

    public String getUserPhone() {
        return sdkApi.getUserPhone();
    }

    /** The account SDK's version, as ApiClient reports it to the server. */
    public String getVersion() {
        // A fixed string, not read from build settings, so the reported version changes only when
        // this line does.
        return "4.4.5";
    }
}
