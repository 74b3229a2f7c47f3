package cn.draritro.sdk.api;

/**
 * Red-dot check result: whether the tweets and the gift packages have news.
 */
public interface RedDotCallback {
    /**
     * KkkService lights dots only when at least one flag is true.
     */
    void onRedDotResult(boolean bbs, boolean pkg);
}
