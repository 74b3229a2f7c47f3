/*
 * Persists pending payment-order polling entries in the "order_data" SQLite table. Each Polling is
 * mapped to a row keyed by its out order id, with its pay channel id, countdown interval and
 * millis-in-future. A single lazily created instance holds a writable database from the inner
 * OrderDbHelper. The insert, update and delete methods catch any exception and only print it, so
 * callers get no failure signal.
 */
package cn.draritro.sdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.draritro.sdk.entry.Polling;

import java.util.ArrayList;
import java.util.List;

public class OrderDao {

    /**
     * Created by the first getInstance call, which also fixes the Context used to open the
     * database. Later calls ignore their context argument.
     */
    private static OrderDao instance;
    private SQLiteDatabase database;

    private OrderDao(Context context) {
        OrderDbHelper helper = new OrderDbHelper(context);
        this.database = helper.getWritableDatabase();
    }

    public static OrderDao getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDao(context);
        }
        return instance;
    }

    /**
     * 转换为contentValues
     */
    private ContentValues toContentValues(Polling polling) {
        // A null polling gives null values. insertOrder then passes null to insert, and
        // updateOrder fails first on order.getOutOrderId() and prints the exception.
        ContentValues values = null;
        if (polling == null) {
            return values;
        }
        values = new ContentValues();
        values.put(OrderDbHelper.COLUMN_OUT_ORDER_ID, polling.getOutOrderId());
        values.put(OrderDbHelper.COLUMN_PAY_CHANNEL_ID, polling.getPayChannelId());
        values.put(OrderDbHelper.COLUMN_COUNT_DOWN_INTERVAL, polling.getCountDownInterval());
        values.put(OrderDbHelper.COLUMN_MILLISINFUTURE, polling.getMillisInFuture());
        return values;
    }

    /**
     * 读取所有order
     */
    public List<Polling> loadOrders() {
        List<Polling> pollings = new ArrayList<Polling>();
        Cursor cursor = this.database.query(OrderDbHelper.TABLE_ORDER_NAME, null, null, null, null,
                null, null);
        try {
            // An empty table returns an empty list, not null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String out_order_id = cursor.getString(cursor
                            .getColumnIndex(OrderDbHelper.COLUMN_OUT_ORDER_ID));
                    String pay_channel_id = cursor.getString(cursor
                            .getColumnIndex(OrderDbHelper.COLUMN_PAY_CHANNEL_ID));
                    int count_down_interval = cursor.getInt(cursor
                            .getColumnIndex(OrderDbHelper.COLUMN_COUNT_DOWN_INTERVAL));
                    // Both numeric columns are read with getInt, so stored values above
                    // Integer.MAX_VALUE would not come back intact.
                    int millinsInFurture = cursor.getInt(cursor
                            .getColumnIndex(OrderDbHelper.COLUMN_MILLISINFUTURE));
                    Polling polling = new Polling();
                    polling.setOutOrderId(out_order_id);
                    polling.setPayChannelId(pay_channel_id);
                    polling.setCountDownInterval(count_down_interval);
                    polling.setMillisInFuture(millinsInFurture);
                    pollings.add(polling);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor whether the read worked or threw.
            cursor.close();
        }
        return pollings;
    }

    /**
     * 更新order
     */
    public void updateOrder(Polling order) {
        try {
            ContentValues values = this.toContentValues(order);
            String whereSql = OrderDbHelper.COLUMN_OUT_ORDER_ID + "=?";
            String[] whereArgs = new String[] { order.getOutOrderId() };
            // Matches one row at most, because out_order_id is the primary key. No match leaves
            // the table unchanged and is not reported.
            this.database.update(OrderDbHelper.TABLE_ORDER_NAME, values, whereSql, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除一个order
     */
    public void deleteOrder(String outOrderId) {
        try {
            String whereSql = OrderDbHelper.COLUMN_OUT_ORDER_ID + "=?";
            String[] whereArgs = new String[] { outOrderId };
            // Deleting an id that has no row removes nothing and raises no error.
            this.database.delete(OrderDbHelper.TABLE_ORDER_NAME, whereSql, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入一个order
     */
    public void insertOrder(Polling polling) {
        try {
            ContentValues values = this.toContentValues(polling);
            // out_order_id is the primary key, so inserting an id that already exists fails.
            // SQLiteDatabase.insert reports that by returning -1, not by throwing, so nothing is
            // printed.
            this.database.insert(OrderDbHelper.TABLE_ORDER_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "order_data_db" file at version 1 and creates the order table on first use.
     */
    class OrderDbHelper extends SQLiteOpenHelper {

        public static final int DATABASE_VERSION = 1;
        // tabelName
        private static final String TABLE_ORDER_NAME = "order_data";
        private static final String DATABASE_NAME = "order_data_db";

        // column name
        private static final String COLUMN_OUT_ORDER_ID = "out_order_id";
        private static final String COLUMN_PAY_CHANNEL_ID = "pay_channel_id";
        private static final String COLUMN_COUNT_DOWN_INTERVAL = "count_down_interval";
        private static final String COLUMN_MILLISINFUTURE = "millins_in_future";

        // Database creation sql statement
        private static final String DATABASE_CREATE = "create table if not exists "
                + TABLE_ORDER_NAME + " ( " + COLUMN_OUT_ORDER_ID + " String primary key , "
                + COLUMN_PAY_CHANNEL_ID + " String," + COLUMN_COUNT_DOWN_INTERVAL + " integer,"
                + COLUMN_MILLISINFUTURE + " integer" + ");";

        public OrderDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * 如果本地数据库文件存在， 则不再执行
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Called only when the database file has no schema yet. The "if not exists" clause
            // makes a repeated run harmless.
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table, so every stored order is lost before the table
            // is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORDER_NAME);
            onCreate(db);
        }

    }
}
