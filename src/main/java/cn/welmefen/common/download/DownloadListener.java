package cn.welmefen.common.download;

/**
 * Hears a DownloadTask. States: 2 downloading, 3 paused, 4 finished, 5 failed.
 */
public interface DownloadListener {

	/**
	 * Progress moved; speed is this run's speed in KB/s. task.getProgress() gives the percent.
	 */
	void onDownloading(DownloadTask task, long speed);

	/**
	 * The state passed is the one set when the call was posted, and task.getState() may already
	 * differ.
	 */
	void onDownloadStateChanged(DownloadTask task, int state);
}
