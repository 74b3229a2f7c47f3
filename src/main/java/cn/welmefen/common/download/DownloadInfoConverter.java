/*
 * Maps each DownloadInfo field to the column of the same name and back, so the two methods must
 * list the same columns. Adding a field means adding it to both.
 */
package cn.welmefen.common.download;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Turns "download" rows into DownloadInfo and back.
 */
public class DownloadInfoConverter {

	/**
	 * Reads the cursor's current row without moving it; columns are looked up by name, so the
	 * order of the projection does not matter, but every column must be in it.
	 */
	public DownloadInfo fromCursor(Cursor cursor) {
		DownloadInfo info = new DownloadInfo();
		info.id = cursor.getInt(cursor.getColumnIndex("id"));
		info.name = cursor.getString(cursor.getColumnIndex("name"));
		info.url = cursor.getString(cursor.getColumnIndex("url"));
		info.file = cursor.getString(cursor.getColumnIndex("file"));
		info.totalsize = cursor.getLong(cursor.getColumnIndex("totalsize"));
		info.downloadedsize = cursor.getLong(cursor.getColumnIndex("downloadedsize"));
		info.state = cursor.getInt(cursor.getColumnIndex("state"));
		info.mode = cursor.getInt(cursor.getColumnIndex("mode"));
		info.type = cursor.getInt(cursor.getColumnIndex("type"));
		info.eTag = cursor.getString(cursor.getColumnIndex("eTag"));
		// The image blob may be null when no image was stored.
		info.image = cursor.getBlob(cursor.getColumnIndex("image"));
		info.attach1 = cursor.getString(cursor.getColumnIndex("attach1"));
		info.attach2 = cursor.getString(cursor.getColumnIndex("attach2"));
		info.attach3 = cursor.getString(cursor.getColumnIndex("attach3"));
		return info;
	}

	public ContentValues toContentValues(DownloadInfo info) {
		ContentValues values = new ContentValues();
		// The id is written explicitly, so the stored row carries the task's own id.
		values.put("id", info.id);
		values.put("name", info.name);
		values.put("url", info.url);
		values.put("file", info.file);
		values.put("totalsize", info.totalsize);
		values.put("downloadedsize", info.downloadedsize);
		values.put("state", info.state);
		values.put("mode", info.mode);
		values.put("type", info.type);
		values.put("eTag", info.eTag);
		values.put("image", info.image);
		values.put("attach1", info.attach1);
		values.put("attach2", info.attach2);
		values.put("attach3", info.attach3);
		return values;
	}
}
