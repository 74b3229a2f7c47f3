package cn.draritro.sdk.api;

/**
 * Login result: code 0 with the user's uid, timestamp and sign; any other code is a failure.
 */
public interface LoginCallBack {
    /**
     * On a code other than 0, uid, time and sign carry no login.
     */
    void callback(int code, String uid, String time, String sign, String extra);
}
