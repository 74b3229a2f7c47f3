/*
 * Checks one login answer end to end. A user record is encrypted into the server envelope,
 * decrypted by LoginView2 and handed to ApiClient.handleLoginResult, after which each user field
 * must appear in KkkService.mSession.
 */
package cn.draritro.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.KkkTestState;
import cn.draritro.sdk.entry.Session;
import cn.draritro.sdk.ui.account.LoginView2;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {

    @Before
    public void setUp() {
        KkkTestState.reset();
    }

    @Test
    public void loginEnvelopeIsDecryptedAndParsedIntoTheSession() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String decrypted = new LoginView2(context).decryptData(
                KkkTestState.envelope(KkkTestState.user(4711, "alice01"), "1700000123"));
        // Passes a null first argument and code 0 along with the decrypted text; the session is
        // then read back from static KkkService.
        ApiClient.getInstance(context).handleLoginResult(null, 0, decrypted);

        Session session = KkkService.mSession;
        assertNotNull(session);
        // user_id becomes the numeric sessionId, while old_id keeps its own string field.
        assertEquals(4711, session.sessionId);
        assertEquals("u4711", session.oldId);
        assertEquals("alice01", session.userName);
        assertEquals("13800000000", session.mobile);
        assertEquals("1700000000", session.timestamp);
        assertEquals("s4711", session.sign);
        assertEquals(1, session.realNameStatus);
        assertEquals(2, session.loginRealNameCfg);
        assertEquals(20, session.age);
    }
}
