package cn.draritro.sdk.api;

/**
 * Init result: code 0 is success, any other code a failure described by desc.
 */
public interface InitCallBack {
    /**
     * KkkService.getInitData sends 0 or -1, always on the main thread.
     */
    void callback(int code, String desc);
}
