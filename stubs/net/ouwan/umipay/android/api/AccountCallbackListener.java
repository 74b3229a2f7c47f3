/* Stand-in for the Umipay (Ouwan) SDK's AccountCallbackListener (outside code): members this project calls only. */
package net.ouwan.umipay.android.api;

public interface AccountCallbackListener {
    void onLogin(int code, GameUserInfo userInfo);

    void onLogout(int code, Object msg);
}
