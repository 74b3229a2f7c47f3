/*
 * Turns download state changes and progress reports into status-bar notifications, one per task,
 * keyed by the task id. onDownloadStateChanged fetches the NotificationManager and then calls
 * showNotification, which builds a fresh Notification and PendingIntent each time. onDownloading
 * reuses the manager fetched there, so a state change must arrive before the first progress
 * report.
 */
package cn.welmefen.common.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadNotifier implements DownloadListener {

	private Context context;

	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;

	private int progress = 0;
	/**
	 * Counter of posted progress steps. It belongs to the notifier rather than to a task, and
	 * nothing in this class resets it.
	 */
	private int lastNotifiedProgress = 0;

	public DownloadNotifier(Context context) {
		this.context = context;
	}

	@Override
	public void onDownloadStateChanged(DownloadTask task, int state) {
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// State 2 posts a non-clearable download notification. States 5 and 3 cancel the current
		// notification and post an auto-cancelling one with a warning or pause icon. Any other
		// state leaves the notification unchanged.
		switch (state) {
		case 2:
			showNotification(task, task.getName(), "",
					"", task.getId(), android.R.drawable.stat_sys_download);
			break;
		case 5:
			notificationManager.cancel(task.getId());
			showNotification(task, task.getName(), task.getName()
					+ "", "", task.getId(),
					android.R.drawable.stat_sys_warning);
			break;
		case 3:
			notificationManager.cancel(task.getId());
			showNotification(task, task.getName(), task.getName()
					+ "", "", task.getId(),
					android.R.drawable.ic_media_pause);
			break;
		default:
			break;
		}
	}

	private void showNotification(DownloadTask info, String ticker,
			String title, String contentText, int id, int drawable) {
		this.notification = new Notification(drawable, ticker,
				System.currentTimeMillis());
		// Only the download icon makes the notification persistent; with any other icon, a tap
		// dismisses it.
		if (drawable == android.R.drawable.stat_sys_download) {
			this.notification.flags = Notification.FLAG_NO_CLEAR;
		} else {
			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		// With the upload-done icon, a tap opens the task's file with the package-archive MIME
		// type. Request code 1 keeps this PendingIntent apart from the request-code-0 one below.
		if (drawable == android.R.drawable.stat_sys_upload_done) {
			Intent actionIntent = new Intent();
			actionIntent.setAction("android.intent.action.VIEW");
			actionIntent.setDataAndType(Uri.fromFile(info.getFile()),
					"application/vnd.android.package-archive");
			actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.pendingIntent = PendingIntent
					.getActivity(
							context,
							1,
							actionIntent,
							android.app.PendingIntent.FLAG_UPDATE_CURRENT);
			this.notification.setLatestEventInfo(context, title, contentText,
					this.pendingIntent);
		} else {
			Intent actionIntent = new Intent();
			this.pendingIntent = PendingIntent
					.getActivity(
							context,
							0,
							actionIntent,
							android.app.PendingIntent.FLAG_UPDATE_CURRENT);
			this.notification.setLatestEventInfo(context, title, contentText,
					this.pendingIntent);
		}

		// Posting under the task id replaces any earlier notification for the same task.
		this.notificationManager.notify(id, this.notification);
	}

	@Override
	public void onDownloading(DownloadTask info, long current) {
		progress = info.getProgress();
		// throttle updates to steps of 5 percent
		if ((progress < 100 || lastNotifiedProgress == 0)
				&& (lastNotifiedProgress == 0 || (progress - 5 > lastNotifiedProgress))) {

			// The counter advances by 5 per post rather than jumping to the real progress. With
			// progress 0 and then 40, the first call posts and sets the counter to 5, and 40 posts
			// again (35 > 5) and sets it to 10. Every call keeps posting until the counter is
			// within 5 of the progress. Once progress reaches 100, nothing more is posted unless
			// nothing was posted before.
			lastNotifiedProgress += 5;

			showNotification(info, info.getName(),
					info.getName() + "", progress + "",
					info.getId(),
					android.R.drawable.stat_sys_download);
		}
	}
}
