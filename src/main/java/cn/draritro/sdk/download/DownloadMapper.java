/*
 * Converts between a DownloadRequest and the columns of the "download" table. fromCursor reads one
 * row into a new request, and toContentValues writes the same six fields back. The two methods
 * must use the same column names, or a saved request reads back wrong.
 */
package cn.draritro.sdk.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Maps a DownloadRequest to and from a row of the "download" table.
 */
public class DownloadMapper {

    /**
     * Reads whichever row the caller has moved the cursor to. The column names differ from the
     * field names: status is stored as "state" and action as "mode".
     */
    public DownloadRequest fromCursor(Cursor cursor) {
        DownloadRequest request = new DownloadRequest();
        request.url = cursor.getString(cursor.getColumnIndex("url"));
        request.file = cursor.getString(cursor.getColumnIndex("file"));
        request.totalSize = cursor.getLong(cursor.getColumnIndex("totalsize"));
        request.downloadedSize = cursor.getLong(cursor.getColumnIndex("downloadedsize"));
        request.status = cursor.getInt(cursor.getColumnIndex("state"));
        request.action = cursor.getInt(cursor.getColumnIndex("mode"));
        return request;
    }

    public ContentValues toContentValues(DownloadRequest request) {
        ContentValues values = new ContentValues();
        values.put("url", request.url);
        values.put("file", request.file);
        values.put("totalsize", request.totalSize);
        values.put("downloadedsize", request.downloadedSize);
        values.put("state", request.status);
        values.put("mode", request.action);
        return values;
    }
}
