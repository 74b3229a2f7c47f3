/* Stand-in for the ChangMeng SDK's CmSDKListener (outside code): members this project calls only. */
package cn.changmeng.tool;

import android.os.Message;

import java.util.Map;

public interface CmSDKListener {
    void onInitCallback(Message msg);

    void onLoginCallback(Message msg, Map<String, String> info);

    void onLogoutCallBack(Message msg);

    void onRegisterCallback(Message msg, Map<String, String> info);

    void onPhoneRegisterCallback(Message msg, Map<String, String> info);

    void onChangPwdCallback(Message msg);

    void onAlipayCallback(Message msg);

    void onOtherPayCallback(Message msg);
}
