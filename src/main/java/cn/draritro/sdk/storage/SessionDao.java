/*
 * Stores login sessions in the "session" table of "user_db" and returns the most recently saved
 * one. saveSession updates the row whose encoded user name matches and inserts when none does, and
 * each save stamps last_login_time with the current time. loadSession orders by that time, so it
 * returns the last session saved. The user name and password pass through DigitCodec in
 * cursorToSession and toContentValues, which keeps reads and writes symmetric.
 */
package cn.draritro.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.draritro.sdk.entry.Session;
import cn.welmefen.control.util.DigitCodec;

/**
 * Singleton store of login sessions. The user name and password go through DigitCodec.encode on
 * write and DigitCodec.decode on read.
 */
public class SessionDao {

    /**
     * Created on the first getInstance call with that call's context and shared by every later
     * caller.
     */
    private static SessionDao instance;
    private SQLiteDatabase database;

    private SessionDao(Context context) {
        SessionDbHelper helper = new SessionDbHelper(context);
        this.database = helper.getWritableDatabase();
    }

    public static SessionDao getInstance(Context context) {
        if (instance == null) {
            instance = new SessionDao(context);
        }
        return instance;
    }

    /**
     * 转换为session
     * 
     * @param cursor
     * @return Session
     */
    private Session cursorToSession(Cursor cursor) {
        Session session = new Session();
        // sessionId is stored in the user_id column, whose declared type is String, and read back
        // with getInt.
        session.sessionId = cursor.getInt(cursor.getColumnIndex(SessionDbHelper.COLUMN_SESSION_ID));
        session.userName = DigitCodec.decode(cursor.getString(cursor
                .getColumnIndex(SessionDbHelper.COLUMN_USER_NAME)));
        session.password = DigitCodec.decode(cursor.getString(cursor
                .getColumnIndex(SessionDbHelper.COLUMN_PASSWORD)));
        session.oldId = cursor.getString(cursor.getColumnIndex(SessionDbHelper.COLUMN_OLD_ID));
        session.mobile = cursor.getString(cursor.getColumnIndex(SessionDbHelper.COLUMN_MOBILE));
        session.money = cursor.getInt(cursor.getColumnIndex(SessionDbHelper.COLUMN_MONEY));
        session.email = cursor.getString(cursor.getColumnIndex(SessionDbHelper.COLUMN_EMAIL));
        // autoLogin comes back as the stored int. This code attaches no meaning to particular
        // values.
        session.autoLogin = cursor.getInt(cursor.getColumnIndex(SessionDbHelper.COLUMN_AUTO_LOGIN));
        session.lastLoginTime = cursor.getLong(cursor
                .getColumnIndex(SessionDbHelper.COLUMN_LAST_LOGIN_TIME));
        return session;
    }

    /**
     * 转换为contentValues
     * 
     * @param session
     * @return ContentValues
     */
    private ContentValues toContentValues(Session session) {
        ContentValues values = null;
        if (session == null) {
            return values;
        }
        values = new ContentValues();
        values.put(SessionDbHelper.COLUMN_SESSION_ID, session.sessionId);
        values.put(SessionDbHelper.COLUMN_USER_NAME, DigitCodec.encode(session.userName));
        values.put(SessionDbHelper.COLUMN_PASSWORD, DigitCodec.encode(session.password));
        values.put(SessionDbHelper.COLUMN_MOBILE, session.mobile);
        // money is written as a double into the column declared integer, and read back with
        // getInt.
        values.put(SessionDbHelper.COLUMN_MONEY, (double) session.money);
        values.put(SessionDbHelper.COLUMN_OLD_ID, session.oldId);
        values.put(SessionDbHelper.COLUMN_EMAIL, session.email);
        values.put(SessionDbHelper.COLUMN_AUTO_LOGIN, session.autoLogin);
        // The session's own lastLoginTime is ignored. Every save records the current time, and
        // that is what loadSession sorts on.
        values.put(SessionDbHelper.COLUMN_LAST_LOGIN_TIME, System.currentTimeMillis());
        return values;
    }

    /**
     * 读取最近用过的Session
     * 
     * @return Session
     */
    public Session loadSession() {
        // The orderBy text carries "limit 0,1", so the query returns at most one row: the newest
        // last_login_time.
        Cursor cursor = this.database.query(SessionDbHelper.TABLE_SESSION_NAME, null, null, null,
                null, null, SessionDbHelper.COLUMN_LAST_LOGIN_TIME + " desc limit 0,1");
        // An empty table gives false here, so the method returns null.
        if (cursor.moveToFirst()) {
            Session session = this.cursorToSession(cursor);
            return session;
        }
        return null;
    }

    /**
     * 保存当前修改的session
     * 
     * @param session
     */
    public boolean saveSession(Session session) {
        if (session != null && this.database != null) {
            // 有新密码时以新密码保存
            if (session.newPassword != null) {
                // newPassword replaces password on the object itself before saving, so the
                // caller's Session keeps the new value too.
                session.password = session.newPassword;
            }
            ContentValues values = this.toContentValues(session);
            // Rows are matched on the encoded userName, as the column holds it.
            String whereSql = SessionDbHelper.COLUMN_USER_NAME + "=?";
            String[] whereArgs = new String[] { DigitCodec.encode(session.userName) };
            // update returns the number of rows changed. Zero means no row has this user name yet.
            long row = this.database.update(SessionDbHelper.TABLE_SESSION_NAME, values, whereSql, whereArgs);
            if (row <= 0) {
                // insert returns -1 on failure, which makes the check below return false.
                row = this.database.insert(SessionDbHelper.TABLE_SESSION_NAME, null, values);
            }
            if (row <= 0) {
                return false;
            }
        } else {
            // A null session or an unopened database gives false without touching the table.
            return false;
        }
        return true;
    }

    /**
     * Opens "user_db" at version 1 and creates the session table when the file has none.
     */
    class SessionDbHelper extends SQLiteOpenHelper {

        public static final int DATABASE_VERSION = 1;
        // tabelName
        private static final String TABLE_SESSION_NAME = "session";
        private static final String DATABASE_NAME = "user_db";

        // column name
        private static final String COLUMN_ID = "_id";
        private static final String COLUMN_AUTO_LOGIN = "auto_login";
        private static final String COLUMN_SESSION_ID = "user_id";
        private static final String COLUMN_USER_NAME = "user_name";
        private static final String COLUMN_PASSWORD = "password";
        private static final String COLUMN_MONEY = "money";
        private static final String COLUMN_MOBILE = "mobile";
        private static final String COLUMN_OLD_ID = "old_id";
        private static final String COLUMN_EMAIL = "email";
        private static final String COLUMN_LAST_LOGIN_TIME = "last_login_time";

        // Database creation sql statement
        private static final String DATABASE_CREATE = "create table if not exists "
                + TABLE_SESSION_NAME + " ( " + COLUMN_ID + " integer primary key autoincrement , "
                + COLUMN_MOBILE + " String, " + COLUMN_SESSION_ID + " String, " + COLUMN_USER_NAME
                + " String, " + COLUMN_OLD_ID + " String, " + COLUMN_PASSWORD + " String , "
                + COLUMN_EMAIL + " String , " + COLUMN_MONEY + " integer, " + COLUMN_AUTO_LOGIN
                + " integer, " + COLUMN_LAST_LOGIN_TIME + " long );";

        public SessionDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * 如果本地数据库文件存在， 则不再执行
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the session table, losing every saved login, then recreates
            // it empty.
            Log.d("android__log", "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SESSION_NAME);
            onCreate(db);
        }

    }
}
