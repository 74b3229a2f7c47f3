package cn.draritro.sdk.api;

/**
 * Exit dialog result: code 0 exits the game, code 2 continues it.
 */
public interface ExitCallBack {
    /**
     * Branch on code. Only 0 and 2 have a meaning set.
     */
    void onFinish(String data, int code);
}
