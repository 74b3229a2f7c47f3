package cn.draritro.sdk.api;

/**
 * Result of an account server call: the raw response line, "" when the call failed.
 */
public interface ApiCallback2 {
    /**
     * An empty result means failure, so parsers must cope with "".
     */
    void onResult(String result);
}
