/*
 * start marks the task as downloading and runs download on a new thread. download resumes from the
 * file's current length with an HTTP Range request and accepts a full 200 reply, which restarts
 * from zero, or a partial 206 reply. It streams the body into the file while updating the sizes in
 * info. pause only raises a flag that the copy loop checks between reads. getInfo copies the live
 * state into info so that it can be stored.
 */
package cn.welmefen.common.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL to a file on its own thread; a paused task resumes where it stopped.
 * States: 0 new, 2 downloading, 3 paused, 4 finished, 5 failed. Mode 2 is not kept in the
 * database (DownloadStore). The listener is called back on the main thread.
 */
public class DownloadTask {

	private Context context;
	private DownloadManager manager;
	private DownloadInfo info;
	private DownloadListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Changed only through setState after construction, so every change is also reported to the
	 * listener.
	 */
	int state;
	private volatile boolean paused;

	public DownloadTask(Context context, DownloadManager manager, DownloadInfo info) {
		this.context = context;
		this.manager = manager;
		this.info = info;
		// Restores the stored state, so a task saved as paused (3) can be started again and
		// resume.
		this.state = info.state;
	}

	public DownloadTask(Context context, String url, File file, int mode) {
		this.context = context;
		info = new DownloadInfo();
		info.url = url;
		info.file = file.getAbsolutePath();
		info.name = file.getName();
		info.mode = mode;
		// The id is the hash of url plus path, so the same URL and file always give the same id;
		// manager stays null and state 0 here.
		info.id = (url + info.file).hashCode();
	}

	public String getName() {
		return info.name;
	}

	public void setTitle(String title) {
		info.name = title;
	}

	public int getId() {
		return info.id;
	}

	public File getFile() {
		return new File(info.file);
	}

	/**
	 * Whole percent, rounded down: 512 of 2048 bytes gives 25; an unknown total (-1 or 0) gives 0.
	 */
	public int getProgress() {
		if (info.totalsize <= 0) {
			return 0;
		}
		return (int) (info.downloadedsize * 100 / info.totalsize);
	}

	public int getState() {
		return state;
	}

	public int getMode() {
		return info.mode;
	}

	public DownloadInfo getInfo() {
		// setState updates only the field, so the state is copied into info here before info is
		// handed out.
		info.state = state;
		return info;
	}

	public void setType(int type) {
		info.type = type;
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public synchronized void start() {
		// Ignores a start while already downloading; synchronized so that two calls cannot both
		// start a thread.
		if (state == 2) {
			return;
		}
		// Cleared first, or a pause from an earlier run would stop this run at its first read.
		paused = false;
		setState(2);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download();
			}
		}).start();
	}

	public void pause() {
		paused = true;
	}

	private void download() {
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			File file = getFile();
			// A file at least as long as the known total is taken as complete or stale, and the
			// download starts over from zero.
			long offset = file.exists() ? file.length() : 0;
			if (offset > 0 && info.totalsize > 0 && offset >= info.totalsize) {
				offset = 0;
			}
			conn = (HttpURLConnection) new URL(info.url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (offset > 0) {
				conn.setRequestProperty("Range", "bytes=" + offset + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				offset = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				setState(5);
				return;
			}
			info.eTag = conn.getHeaderField("ETag");
			long length = conn.getContentLength();
			// The reply's length counts only the remaining bytes: 1000 bytes on disk plus a 206 of
			// 4000 gives a total of 5000; a missing length gives -1.
			info.totalsize = length < 0 ? -1 : offset + length;
			info.downloadedsize = offset;
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			in = conn.getInputStream();
			// Appends only when resuming, so a fresh download replaces any old file.
			out = new FileOutputStream(file, offset > 0);
			byte[] buffer = new byte[8192];
			long startTime = System.currentTimeMillis();
			long read = 0;
			int lastProgress = getProgress();
			int n;
			while ((n = in.read(buffer)) != -1) {
				// Checked after each read and before its write, so the chunk just read is dropped;
				// the next run resumes from the file's length and fetches it again.
				if (paused) {
					setState(3);
					return;
				}
				out.write(buffer, 0, n);
				info.downloadedsize += n;
				read += n;
				int progress = getProgress();
				// Notifies only when the whole percent changes; with an unknown total the percent
				// stays 0, so the only notice comes at the end.
				if (progress != lastProgress) {
					lastProgress = progress;
					notifyProgress(read, System.currentTimeMillis() - startTime);
				}
			}
			out.flush();
			// With no length given, the total becomes the bytes actually received.
			if (info.totalsize < 0) {
				info.totalsize = info.downloadedsize;
			}
			notifyProgress(read, System.currentTimeMillis() - startTime);
			setState(4);
		} catch (Exception e) {
			e.printStackTrace();
			setState(5);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void notifyProgress(long read, long millis) {
		// KB/s for this run: 2,048,000 bytes in 2000 ms gives 2048000 * 1000 / 1024 / 2000 = 1000;
		// zero elapsed ms gives the raw KB.
		final long speed = millis > 0 ? read * 1000 / 1024 / millis : read / 1024;
		// Captured into a local, so the posted callback uses the listener set when it was posted.
		final DownloadListener l = listener;
		if (l != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					l.onDownloading(DownloadTask.this, speed);
				}
			});
		}
	}

	private void setState(final int newState) {
		// The state changes at once on the calling thread, while the listener hears of it later on
		// the main thread.
		state = newState;
		final DownloadListener l = listener;
		if (l != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					l.onDownloadStateChanged(DownloadTask.this, newState);
				}
			});
		}
	}
}
