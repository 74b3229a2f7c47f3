package cn.draritro.sdk.download;

/**
 * Owner of the stored download tasks (DownloadStore); no member of it is called.
 */
public class DownloadManager {
}
