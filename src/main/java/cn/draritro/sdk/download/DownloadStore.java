/*
 * Keeps the download task list in memory and persists each task's request in the "download" SQLite
 * table. The constructor opens the database and loads every stored row into a DownloadTask, and
 * tasks whose status is 0, 1 or 2 get action 5 on reload. enqueue writes a request through
 * saveRequest before it adds the task, and updateRequest changes only rows that already exist.
 * Rows are keyed on the pair of url and file.
 */
package cn.draritro.sdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.welmefen.common.download.DownloadDbHelper;
import cn.draritro.sdk.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class DownloadStore {
    
    /**
     * Holds the tasks in the order they were loaded and then enqueued. getTasks returns this same
     * list, not a copy.
     */
    private List<DownloadTask> tasks = new ArrayList<DownloadTask>();
    private DownloadManager manager;
    private SQLiteDatabase database;
    
    public DownloadStore(Context context, DownloadManager manager) {
        this.manager = manager;
        DownloadDbHelper helper = new DownloadDbHelper(context);
        this.database = helper.getWritableDatabase();
        // Runs in the constructor, so the list is filled from the database before any enqueue
        // call.
        this.loadTasks(context);
    }

    /**
     * 从数据库载入列表
     * @param context
     */
    private void loadTasks(Context context) {
        if (this.database != null) {
            Cursor cursor = this.database.query("download", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    DownloadTask task = new DownloadTask(context, this.manager, new DownloadMapper().fromCursor(cursor));
                    // Tasks with status 0, 1 or 2 get action 5. Any other status keeps the action
                    // that DownloadTask set.
                    switch(task.getStatus()) {
                        case 0:
                        case 1:
                        case 2:
                            task.action = 5;
                        break;
                    }
                    this.tasks.add(task);
                    cursor.moveToNext();
                }
            }
            // Closes the cursor on both paths, including an empty table where moveToFirst returns
            // false.
            cursor.close();
        }
    }
    
    private boolean saveRequest(DownloadRequest request) {
        boolean sucess = false;
        DebugLog.logObject("add to library -> " + request);
        if (this.database != null) {
            ContentValues values = new DownloadMapper().toContentValues(request);
            String whereClause = "url=? and file=? ";
            String[] whereArgs = {request.url, request.file};
            // Tries an update first and inserts only when no row matched url and file. Saving the
            // same url and file twice therefore leaves one row.
            long row_count = this.database.update("download", values, whereClause, whereArgs);
            DebugLog.logObject("update row_count -> " + row_count);
            if (row_count == 0) {
                long row_id = this.database.insert("download", null, values);
                DebugLog.logObject("insert return row_id -> " + row_id);
                // insert returns -1 on failure, so success means a new row was written.
                sucess = row_id != -1;
            } else {
                sucess = true;
            }
        }
        return sucess;
    }
    
    public List<DownloadTask> getTasks() {
        return this.tasks;
    }
    
    public boolean enqueue(DownloadTask task) {
        boolean sucess = true;
        DebugLog.logObject("queueDownload-------------");
        // A task with action 2 goes into the list without a database write, and enqueue always
        // returns true for it.
        if (task.getAction() == 2) {
            this.tasks.add(task);
        } else if(this.saveRequest(task.getRequest())) {
            this.tasks.add(task);
        } else {
            sucess = false;
        }
        return sucess;
    }
    
    /**
     * Returns true only when at least one existing row matched url and file. It never inserts, so
     * a request that was never saved gives false.
     */
    protected boolean updateRequest(DownloadRequest request) {
        boolean sucess = false;
        if (this.database != null) {
            ContentValues values = new DownloadMapper().toContentValues(request);
            String whereClause = "url=? and file=? ";
            String[] whereArgs = { request.url, request.file };
            if (this.database.update("download", values, whereClause, whereArgs) >= 1) {
                sucess = true;
            }
        }
        return sucess;
    }
}
