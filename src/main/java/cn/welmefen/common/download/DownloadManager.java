package cn.welmefen.common.download;

/**
 * Owner of the stored download tasks (DownloadStore hands itself no more than this reference).
 */
public class DownloadManager {
}
