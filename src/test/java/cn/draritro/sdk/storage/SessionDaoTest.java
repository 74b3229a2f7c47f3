/*
 * Saves the same account twice through SessionDao and checks that the second save updates its
 * single row. The reload returns the changed password, and the session table holds one row.
 */
package cn.draritro.sdk.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.draritro.sdk.KkkTestState;
import cn.draritro.sdk.entry.Session;

@RunWith(RobolectricTestRunner.class)
public class SessionDaoTest {

    @Before
    public void setUp() {
        KkkTestState.reset();
    }

    @Test
    public void savesAndReloadsAnAccountWithoutDuplicatingIt() {
        Context context = RuntimeEnvironment.getApplication();
        // reset cleared the singleton, so this is the first SessionDao of the test.
        SessionDao dao = SessionDao.getInstance(context);
        Session session = new Session();
        session.sessionId = 4711;
        session.userName = "alice01";
        session.password = "pw1234";
        session.oldId = "u4711";
        assertTrue(dao.saveSession(session));
        // Only newPassword changes here, yet the reload returns it as password.
        session.newPassword = "pw5678";
        assertTrue(dao.saveSession(session));

        Session loaded = dao.loadSession();
        assertEquals("alice01", loaded.userName);
        assertEquals("pw5678", loaded.password);
        assertEquals(4711, loaded.sessionId);

        // Opens user_db directly and read-only to count the rows without going through the DAO.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("user_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select count(*) from session", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
        db.close();
    }
}
