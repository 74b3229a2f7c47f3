/*
 * Keeps the in-memory list of download tasks and mirrors it into the download table. The
 * constructor opens a writable database and loads every stored row as a task, turning rows in
 * states 0, 1 or 2 into state 5. addTask and updateTask then write rows keyed by the url and file
 * pair. getTasks returns the live list itself, so callers see later additions.
 */
package cn.welmefen.common.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DownloadStore {

	private SQLiteDatabase database;
	private DownloadManager manager;

	private List<DownloadTask> tasks;

	public DownloadStore(Context context, DownloadManager manager) {
		tasks = new ArrayList<DownloadTask>();
		this.manager = manager;
		database = new DownloadDbHelper(context).getWritableDatabase();
		loadTasks(context);
	}

	private void loadTasks(Context context) {

		if (database != null) {
			Cursor cursor = database.query("download", null, null, null, null,
					null, null);
			// On an empty table moveToFirst returns false, so no tasks are loaded, and the cursor
			// is still closed.
			if (cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					DownloadInfo temp = (new DownloadInfoConverter()).fromCursor(cursor);
					DownloadTask task = new DownloadTask(context, manager, temp);

					// unfinished tasks from a previous run are marked as state 5
					switch (task.getState()) {
					case 0:
					case 1:
					case 2:
						task.state = 5;
						break;
					default:
						break;
					}

					tasks.add(task);
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
	}

	public boolean addTask(DownloadTask task) {
		// Mode 2 tasks go only into the list and are never written to the table, so a reload does
		// not bring them back.
		if (task.getMode() == 2) {
			tasks.add(task);
		} else if (saveTask(task.getInfo())) {
			tasks.add(task);
		} else {
			return false;
		}
		return true;
	}

	private boolean saveTask(DownloadInfo info) {
		boolean result = false;
		if (database != null) {
			ContentValues values = (new DownloadInfoConverter()).toContentValues(info);
			String[] temp = new String[] { info.url, info.file };
			// Rows matching both url and file are overwritten, and a new row is inserted only when
			// none match. insert returns -1 on failure, which makes the result false. The result
			// also stays false when database is null.
			if (database.update("download", values, "url=? and file=? ", temp) == 0L) {
				result = database.insert("download", null, values) != -1L;
			} else {
				result = true;
			}
		}
		return result;
	}

	protected boolean updateTask(DownloadInfo downloadInfo) {
		if (database != null) {
			ContentValues values = (new DownloadInfoConverter())
					.toContentValues(downloadInfo);
			String[] temp = new String[] { downloadInfo.url, downloadInfo.file };
			Long result = Long.valueOf(database.update("download", values,
					"url=? and file=? ", temp));
			// Unlike saveTask this never inserts, so it succeeds only if a row with the same url
			// and file already exists.
			return result >= 1 ? true : false;
		}
		return false;
	}

	public List<DownloadTask> getTasks() {
		return tasks;
	}
}
