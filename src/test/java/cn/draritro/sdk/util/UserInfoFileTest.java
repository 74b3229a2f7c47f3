/*
 * Covers the saved-account list kept in a properties file on external storage. Each step opens the
 * file anew through UserInfoFile.open, so every state must survive a round trip through the file.
 * The tests check order, replacement of a re-saved name, the phone flag, removal, encoded
 * contents, and passwords containing a quote and a backslash.
 */
package cn.draritro.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

import cn.draritro.sdk.KkkTestState;
import cn.draritro.sdk.entry.AccountInfo2;
import cn.draritro.sdk.entry.Session;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFileTest {

    @Before
    public void setUp() {
        KkkTestState.reset();
        // The file sits under the external storage directory, so storage must report mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static Session session(String name, String password, String mobile) {
        Session session = new Session();
        session.userName = name;
        session.password = password;
        session.mobile = mobile;
        return session;
    }

    @Test
    public void keepsTheAccountListNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(Environment.getExternalStorageDirectory(), "game/kkk_user_info.properties").getPath();
        UserInfoFile.open(path).saveSession(0, session("alice01", "pw1234", ""), context);
        // Saved with 2 and a mobile number, this entry reads back as phone-registered; the entries
        // saved with 0 do not.
        UserInfoFile.open(path).saveSession(2, session("bob0202", "pw9999", "13800000000"), context);
        // Saving alice01 again replaces its entry and moves it to the front, so the list stays at
        // two, newest first.
        UserInfoFile.open(path).saveSession(0, session("alice01", "pw5678", ""), context);

        ArrayList<AccountInfo2> accounts = UserInfoFile.open(path).getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("alice01", accounts.get(0).getUserName());
        assertEquals("pw5678", accounts.get(0).getUserPassword());
        assertFalse(accounts.get(0).isPhoneReg());
        assertEquals("bob0202", accounts.get(1).getUserName());
        assertTrue(accounts.get(1).isPhoneReg());
        assertEquals("13800000000", accounts.get(1).getPhone());
        // readAccount gives the most recently saved account.
        assertEquals("alice01", UserInfoFile.open(path).readAccount(context).getUserName());
        // The file's raw bytes do not contain the user name in plain text.
        assertFalse(new String(readBytes(path)).contains("alice01"));

        // Removal by name leaves one entry.
        UserInfoFile.open(path).removeAccount("alice01");
        assertEquals(1, UserInfoFile.open(path).getAccounts().size());
    }

    @Test
    public void aPasswordWithQuotesAndBackslashesKeepsTheList() {
        Context context = RuntimeEnvironment.getApplication();
        String path = new File(Environment.getExternalStorageDirectory(), "game/kkk_user_info.properties").getPath();
        // The password holds a double quote and a trailing backslash, both characters that text
        // formats escape.
        UserInfoFile.open(path).saveSession(0, session("alice01", "pw\"12\\", ""), context);
        UserInfoFile.open(path).saveSession(0, session("bob0202", "pw9999", ""), context);

        ArrayList<AccountInfo2> accounts = UserInfoFile.open(path).getAccounts();
        assertEquals(2, accounts.size());
        // This account was saved first, so it sits second, and its password reads back unchanged.
        assertEquals("pw\"12\\", accounts.get(1).getUserPassword());
    }

    private static byte[] readBytes(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
