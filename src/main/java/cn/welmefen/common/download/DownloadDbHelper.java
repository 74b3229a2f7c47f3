/*
 * Opens the SQLite database that holds download records and creates its single download table on
 * first use. Any version upgrade drops that table and recreates it, so every stored download row
 * is lost.
 */
package cn.welmefen.common.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DownloadDbHelper extends SQLiteOpenHelper {

	public DownloadDbHelper(Context context) {
		super(context, "dounload_db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// DownloadStore matches rows by the url and file pair, not by the autoincrement _id.
		db.execSQL("create table if not exists download ( _id integer primary key autoincrement , id integer, name String, url String , file String , totalsize long , downloadedsize long , state integer , mode integer, eTag String,image blob,type int, attach1 String, attach2 String, attach3 String );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("android__log", "Upgrading database from version " + oldVersion
				+ "" + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS download");
		onCreate(db);
	}
}
