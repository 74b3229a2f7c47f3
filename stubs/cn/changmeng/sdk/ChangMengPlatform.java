/* Stand-in for the ChangMeng SDK's ChangMengPlatform (outside code): members this project calls only. */
package cn.changmeng.sdk;

import android.app.Activity;
import android.os.Message;

import cn.changmeng.tool.CmSDKListener;

import java.util.HashMap;
import java.util.Map;

import standin.StandIn;

/**
 * One CmSDKListener, registered by init, gets every result as a Message code: 100 init done,
 * 200/201 sign-in ok/failed, 300 logged out, 400/401 paid/not paid.
 */
public class ChangMengPlatform {
    private static final ChangMengPlatform INSTANCE = new ChangMengPlatform();
    private CmSDKListener listener;

    public static ChangMengPlatform getInstance() {
        return INSTANCE;
    }

    private static Message message(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Activity activity, String channelId, CmSDKListener sdkListener) {
        this.listener = sdkListener;
        final CmSDKListener l = sdkListener;
        StandIn.post(() -> l.onInitCallback(message(100)));
    }

    public void Login() {
        final CmSDKListener l = listener;
        final String account = StandIn.account();
        StandIn.post(() -> {
            if (account == null) {
                l.onLoginCallback(message(201), new HashMap<String, String>());
            } else {
                Map<String, String> info = new HashMap<>();
                info.put("userId", account);
                info.put("userName", "user_" + account);
                l.onLoginCallback(message(200), info);
            }
        });
    }

    public void Logout() {
        final CmSDKListener l = listener;
        StandIn.post(() -> l.onLogoutCallBack(message(300)));
    }

    public void ThirdPay(String appName, String productName, String productDesc, String amount,
                         String orderId, String callBackInfo) {
        StandIn.charged(orderId, amount);
        final CmSDKListener l = listener;
        final int what = StandIn.paid() ? 400 : 401;
        StandIn.post(() -> l.onOtherPayCallback(message(what)));
    }

    public void ServerIDNameCommit(String serverId, String serverName) {
    }

    public void CreateRoleRecord(String roleName) {
    }

    public void RoleLevelUpgradeRecord(String roleLevel) {
    }
}
