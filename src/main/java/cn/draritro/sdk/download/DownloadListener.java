package cn.draritro.sdk.download;

/**
 * Told on the main thread how a DownloadTask goes: bytes received, and each status change.
 */
public interface DownloadListener {
    /**
     * Both calls arrive on the main thread, so keep them short.
     */
    void onProgress(DownloadTask task, long bytes);

    void onStatusChanged(DownloadTask task, int status);
}
