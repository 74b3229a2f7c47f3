/*
 * Declares the account SDK's operations: setup and init, login and relogin, the float view, pay,
 * role reporting, exit, and questions about the logged-in user. SdkCenterManger forwards to it and
 * often passes one Activity as both host and context.
 */
package cn.draritro.sdk.api;

import android.app.Activity;
import android.content.Context;

import cn.draritro.sdk.entry.KkkPayInfo;
import cn.draritro.sdk.entry.KkkinitInfo;
import cn.draritro.sdk.entry.RoleData;

/**
 * The account SDK's operations, implemented by SdkApiImpl and reached through SdkCenterManger.
 */
public interface SdkApi {

    void setDebuggable(boolean isDebug);

    void setHost(Context context, int urlType);

    /**
     * SdkCenterManger passes the same Activity as both activity and context.
     */
    void init(Activity activity, Context context, KkkinitInfo initInfo, InitCallBack initCallBack);

    void initPluginInApplication(Context context);

    void showloginView(Activity activity, Context context, LoginCallBack loginCallBack);

    void controlFlowView(boolean enter);

    void showReLogionView(Context context, LoginCallBack loginCallBack);

    void DoRelease(Context context);

    void showChargeView(Activity activity, KkkPayInfo payInfo);

    void sendExtendDataRoleCreate(Context context, RoleData roleData);

    void submitExtendDataRoleLogin(Context context, RoleData roleData);

    void setCommon3KSdkCallBack(Common3KCallBack common3KCallBack);

    void createFloatView(int[] size);

    void showPersonView(Context context);

    void showExitView(Activity activity, Context context, ExitCallBack exitCallBack);

    /**
     * Overload that takes the host and the context separately; SdkCenterManger calls only the
     * two-argument form.
     */
    void showChargeView(Activity host, Context context, KkkPayInfo payInfo);

    boolean isRealName();

    int getUserAge();

    String getUid();

    String getUserPhone();
}
