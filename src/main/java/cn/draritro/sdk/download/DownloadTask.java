/*
 * Streams one url into one local file on a background thread, counting bytes and a percentage as
 * it goes. run drives the transfer, and postProgress and setStatus report each change. Both of
 * them refresh the optional notification through notifyProgress and post the listener callback to
 * the main thread through a Handler, so listeners only ever run on the UI thread. The request
 * object is shared: run writes its sizes and status while getStatus and getRequest read it.
 * notifyType and notifyTitle are read during run, so set them before start.
 */
package cn.draritro.sdk.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import cn.draritro.sdk.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url to one file on the ThreadManager pool. Status: 2 downloading, 4 finished,
 * 5 failed. With notify type 1 the progress also shows as a notification titled by setNotifyTitle.
 */
public class DownloadTask implements Runnable {

    /**
     * Copied from the request's action at construction; getAction returns this copy, not the
     * request's field.
     */
    public int action;

    private Context context;
    private DownloadRequest request;
    private DownloadListener listener;
    private int notifyType;
    private String notifyTitle;
    /**
     * Percentage from 0 to 100; it stays 0 while the content length is unknown and is set to 100
     * at the end.
     */
    private int progress;
    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever pool thread runs the
     * task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds a fresh request from the url and the file's absolute path; its sizes and status start
     * at 0.
     */
    public DownloadTask(Context context, String url, File file, int action) {
        this(context, null, new DownloadRequest());
        request.url = url;
        request.file = file.getAbsolutePath();
        request.action = action;
        this.action = action;
    }

    /**
     * Wraps an existing request, such as one read back through DownloadMapper; the manager
     * argument is not stored. Only the application context is kept, and it is used for the
     * notification service.
     */
    public DownloadTask(Context context, DownloadManager manager, DownloadRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
        this.action = request.action;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * run executes on ThreadManager's pool, not on the caller's thread.
     */
    public void start() {
        ThreadManager.getInstance().execute(this);
    }

    public int getProgress() {
        return progress;
    }

    public int getStatus() {
        return request.status;
    }

    public int getAction() {
        return action;
    }

    public DownloadRequest getRequest() {
        return request;
    }

    @Override
    public void run() {
        setStatus(2);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // getContentLength gives -1 when the server sends no length, so totalSize can be
            // negative; the guard in the loop then skips the percentage.
            request.totalSize = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(request.file);
            byte[] buffer = new byte[8192];
            int read;
            // Reset so a rerun of the same request counts from zero; FileOutputStream overwrites
            // the file rather than appending.
            request.downloadedSize = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                request.downloadedSize += read;
                if (request.totalSize > 0) {
                    // Multiplies as long before the cast so large files do not overflow: 4096 of
                    // 8192 bytes gives 409600 / 8192 = 50.
                    progress = (int) (request.downloadedSize * 100 / request.totalSize);
                }
                // Runs once per buffer read, so every chunk posts one listener callback and
                // rebuilds the notification.
                postProgress(request.downloadedSize);
            }
            out.close();
            in.close();
            // Forced to 100 even when the length was unknown, followed by a last progress report
            // before the finished status.
            progress = 100;
            postProgress(request.downloadedSize);
            setStatus(4);
        } catch (Exception e) {
            DebugLog.logObject("download failed: " + e.getMessage());
            setStatus(5);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void postProgress(final long bytes) {
        notifyProgress();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(DownloadTask.this, bytes);
                }
            }
        });
    }

    /**
     * The status goes into the shared request at once, so getStatus sees it immediately, while the
     * listener hears of it later on the main thread.
     */
    private void setStatus(final int status) {
        request.status = status;
        notifyProgress();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStatusChanged(DownloadTask.this, status);
                }
            }
        });
    }

    /**
     * Only notify type 1 posts anything. On API 26 and above a channel is needed, so one is
     * created on every call; recreating an existing channel does not duplicate it.
     */
    private void notifyProgress() {
        if (notifyType != 1) {
            return;
        }
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("kkk_download",
                    "kkk_download", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "kkk_download");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(notifyTitle)
                .setContentText(progress + "%")
                .setProgress(100, progress, false);
        // The url's hash is the notification id, so each update replaces the same notification;
        // two tasks on the same url share one.
        manager.notify(request.url.hashCode(), builder.build());
    }
}
