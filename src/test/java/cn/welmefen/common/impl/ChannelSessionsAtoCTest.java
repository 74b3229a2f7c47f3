package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.control.GameSession;
import standin.StandIn;

/**
 * A game session through SdkEntry (KKK flag) on each channel plug-in from AnFeng to Coolpad, with
 * Douyin, Jrtt, Shiyue, OkFramework and Douyu: init, login, pay and exit, each as far as the
 * adapter takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionsAtoCTest {

    /**
     * Assigned by start or directly by a test; every later helper reads it, so it must be set
     * before any of them runs.
     */
    private GameSession session;

    @After
    public void tearDown() {
        // Null when a test fails before start assigns the session, for instance if the GameSession
        // constructor throws.
        if (session != null) {
            session.close();
        }
    }

    /** Starts the session on the channel code, with the meta-data the adapter reads (key, value, …). */
    private void start(int code, String... meta) throws Exception {
        // The meta-data is written after the session exists and before init, so the adapter's init
        // reads the values this test gives.
        session = new GameSession(SdkFlag.KKK, code);
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Reads meta as key, value pairs. ("3KWAN_AppID", "jrtt-app", "3KWAN_GamePublicKey",
        // "pub") stores two keys, and an odd count throws on meta[i + 1].
        for (int i = 0; i < meta.length; i += 2) {
            data.putString(meta[i], meta[i + 1]);
        }
        assertTrue(session.init().startsWith("init 0 "));
    }

    private void loginWithAccount() throws InterruptedException {
        String login = session.login();
        // Passing login as the message shows the whole result string when either condition fails.
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
    }

    /** Pays 600 through SdkEntry; the channel's pay call gets the backend's order and this amount. */
    private void payReachesChannel(SdkChargeInfo charge, String amount) throws InterruptedException {
        session.sdk.pay(session.activity, charge);
        // Polls up to 500 rounds of settle(20) until the channel's pay call records an order. If
        // none arrives, the asserts below fail rather than hang.
        for (int i = 0; i < 500 && StandIn.chargedOrder() == null; i++) {
            session.settle(20);
        }
        List<Map<String, String>> orders = session.backend.requests(FusionBackend.ORDER_CREATE);
        // Exactly one order request proves SdkEntry asked the backend once before handing the
        // order to the channel.
        assertEquals(1, orders.size());
        assertEquals("600", orders.get(0).get("amount"));
        // String.valueOf turns a missing order into "null", so the assertion fails with a message
        // instead of a NullPointerException.
        assertTrue(String.valueOf(StandIn.chargedOrder()), String.valueOf(StandIn.chargedOrder()).contains("10001"));
        // The unit depends on the adapter: the same 600 arrives as "600", "6", "6.0", "6.00" or
        // "null" in these tests.
        assertEquals(amount, StandIn.chargedAmount());
    }

    private void payReachesChannel(String amount) throws InterruptedException {
        payReachesChannel(session.charge(600), amount);
    }

    @Test
    public void douyin() throws Exception {
        start(201);
        loginWithAccount();
        payReachesChannel("600");
        // The pay call has already reached the channel, so this await only reads the result it
        // reported, code -2.
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void jrtt() throws Exception {
        start(81, "3KWAN_AppID", "jrtt-app", "3KWAN_GamePublicKey", "pub", "3KWAN_GamePrivateKey", "priv");
        loginWithAccount();
        // The login verify request must carry the channel's account as user_id.
        assertEquals(session.account, session.backend.requests(FusionBackend.LOGIN_VERIFY).get(0).get("user_id"));
        payReachesChannel("600");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void shiyue() throws Exception {
        start(181);
        loginWithAccount();
        StandIn.setPaid(true);
        payReachesChannel("6.0");
        assertTrue(session.await("pay").startsWith("pay 0 "));
        // the exit choice runs System.exit(0): only staying is driven here, and it reports nothing
        StandIn.setExit(false);
        assertTrue(session.sdk.isSupported(session.activity));
        // Gives the exit dialog's stay choice time to run, since it reports nothing to await.
        session.settle(100);
    }

    @Test
    public void okFramework() throws Exception {
        start(139);
        loginWithAccount();
        // "null" means this adapter's pay call received no amount value.
        payReachesChannel("null");
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void douyu() throws Exception {
        start(171);
        loginWithAccount();
        payReachesChannel("600");
        StandIn.setExit(false);
        // With staying chosen, this adapter reports code 2 rather than 0.
        assertTrue(session.exit().startsWith("exit 2 "));
    }

    @Test
    public void anFeng() throws Exception {
        start(5);
        loginWithAccount();
        payReachesChannel("6.00");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void changMeng() throws Exception {
        start(111);
        loginWithAccount();
        payReachesChannel("6");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void anGuo() throws Exception {
        start(93);
        loginWithAccount();
        payReachesChannel("6.0");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void anzhi() throws Exception {
        start(19, "3KWAN_AppID", "anzhi-secret-24-bytes-ok", "3KWAN_Appkey", "anzhi-key");
        loginWithAccount();
        payReachesChannel("600");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void bilibili() throws Exception {
        start(174);
        // Fixes the account the channel signs in with, so the login check looks for "174174"
        // instead of session.account.
        StandIn.signIn("174174");
        String login = session.login();
        assertTrue(login, login.startsWith("login 0 ") && login.contains("174174"));
        // startPay pays only once role data was submitted
        session.sdk.submitExtendDataInfo(session.activity, session.role());
        payReachesChannel("600");
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void blueStacks() throws Exception {
        start(202);
        loginWithAccount();
        payReachesChannel("6.0");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void ch() throws Exception {
        start(71);
        loginWithAccount();
        payReachesChannel("6");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void coolpad() throws Exception {
        start(38);
        loginWithAccount();
        SdkChargeInfo charge = session.charge(600);
        // This charge carries product id "60", unlike the default charge the other tests use.
        charge.setProductId("60");
        payReachesChannel(charge, "600");
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
        // The token is captured before switching, so the comparison at the end shows the switch
        // replaced it.
        String token = ((CoolpadChannel) session.plugin()).accessToken;
        StandIn.signIn("second");
        session.sdk.switchAccount(session.activity, new SdkLoginInfo());
        assertTrue(session.awaitLogin().contains("second"));
        // Lets the plug-in finish handling the second login before its token is read again.
        session.settle(100);
        assertNotEquals(token, ((CoolpadChannel) session.plugin()).accessToken);
    }
}
