/* Stand-in for the JCPlay fusion SDK's SdkCallBack (outside code, a sister SDK used as a channel): members this project calls only. */
package cn.jcplay.common.api;

public interface SdkCallBack {
    void onInitFinish(String data, int code);

    void onLoginFinish(String data, int code);

    void onReloginFinish(String data, int code);

    void onChargeFinish(String data, int code);

    void onExitFinish(String data, int code);

    void onRealNameFinish(int code);
}
