/*
 * Status callback passed to initSdk and init2. Most methods pass a string and an int code for
 * success, failure, cancel, start, suspend, resume or finish. onStatus passes only an int.
 */
package cn.welmefen.common.plugin;

public interface StatusCallback2 {

    public abstract void onSuccess(String arg0, int code);

    public abstract void onFailure(String arg0, int code);

    public abstract void onStatus(int arg0);

    public abstract void onCancel(String arg0, int code);

    public abstract void onStart(String arg0, int code);

    public abstract void onSuspend(String arg0, int code);

    public abstract void onResumed(String arg0, int code);

    public abstract void onFinish(String arg0, int code);

}
