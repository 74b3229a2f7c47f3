package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.control.GameSession;
import cn.welmefen.control.SdkEntry;
import standin.StandIn;

/**
 * A game session through SdkEntry on each channel plug-in from Kaopu to Pps (KKK codes; the JCPLAY
 * codes build the same classes on the same path): init, login, pay (not paid) and exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionsKtoPTest {

    private GameSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    private static Bundle meta() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** Init reports success and login hands the game the login JSON with the channel's account. */
    private void signIn(int code) throws Exception {
        session = new GameSession(SdkFlag.KKK, code);
        assertTrue(session.init().startsWith("init 0 "));
        assertLogin(session.login());
    }

    private void assertLogin(String login) {
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
    }

    /** The channel's pay call got the order the backend created and the amount in the adapter's unit. */
    private void assertCharged(String amount) {
        assertEquals(1, session.backend.requests(FusionBackend.ORDER_CREATE).size());
        assertTrue(StandIn.chargedOrder(), StandIn.chargedOrder().contains("10001"));
        assertEquals(amount, StandIn.chargedAmount());
    }

    /** Pays 600 (fen): the channel answers not paid, and the game hears so. */
    private void payNotPaid(String amount) throws Exception {
        assertTrue(session.pay(600).startsWith("pay -2 "));
        assertCharged(amount);
    }

    private void exits() throws Exception {
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    /** Pays where the adapter reports no pay result: waits until the channel's pay call got the order. */
    private void payUnanswered(SdkChargeInfo charge) throws Exception {
        session.sdk.pay(session.activity, charge);
        for (int i = 0; i < 100 && StandIn.chargedOrder() == null; i++) {
            session.settle(100);
        }
    }

    @Test
    public void kaopu95() throws Exception {
        signIn(95);
        payNotPaid("6");
        exits();
    }

    /** The game id comes from assets/ikk.json; pay answers straight to onResumed; no exit dialog. */
    @Test
    public void kuyou207() throws Exception {
        signIn(207);
        String data = session.backend.requests(FusionBackend.LOGIN_VERIFY).get(0).get("data");
        assertTrue(data, data.contains("\"game_id\":\"1001\""));
        assertEquals("pay -1 PAY_FAIL", session.pay(600));
        assertCharged("6");
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void lb92() throws Exception {
        signIn(92);
        payNotPaid("6");
        exits();
    }

    @Test
    public void ldmnq184() throws Exception {
        signIn(184);
        payNotPaid("600");
        exits();
    }

    /** A game Activity that hands its results to SdkEntry, as the game does: Liebao answers there. */
    public static class ForwardingActivity extends Activity {
        static SdkEntry sdk;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Test
    public void liebao180() throws Exception {
        session = new GameSession(SdkFlag.KKK, 180);
        ForwardingActivity.sdk = session.sdk;
        Activity game = Robolectric.buildActivity(ForwardingActivity.class).setup().get();
        assertTrue(session.init().startsWith("init 0 "));
        session.sdk.login(game, new SdkLoginInfo());
        assertLogin(session.awaitLogin());
        session.sdk.pay(game, session.charge(600));
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertCharged("6");
        session.sdk.onActivityResult(666, Activity.RESULT_CANCELED, null);
        assertFalse(session.sdk.isSupported(game));
    }

    @Test
    public void lehihi199() throws Exception {
        signIn(199);
        payNotPaid("6.0");
        exits();
    }

    /** Lenovo's pay needs a numeric product id (its waresid). */
    @Test
    public void lenovo15() throws Exception {
        signIn(15);
        SdkChargeInfo charge = session.charge(600);
        charge.setProductId("60");
        session.sdk.pay(session.activity, charge);
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertCharged("600");
        exits();
    }

    @Test
    public void leSdk110() throws Exception {
        signIn(110);
        payNotPaid("6");
        exits();
    }

    @Test
    public void lewan46() throws Exception {
        meta().putInt("3KWAN_AppID", 4601);
        signIn(46);
        payNotPaid("6");
        exits();
    }

    /** Leyou's exit dialog answers are only logged (LeyouChannel:204-215): the game hears nothing. */
    @Test
    public void leyou198() throws Exception {
        signIn(198);
        payNotPaid("6");
        assertTrue(session.sdk.isSupported(session.activity));
    }

    @Test
    public void linyou75() throws Exception {
        signIn(75);
        payNotPaid("600");
        exits();
    }

    /** Maya's session ids reach the game through SdkEntry.getDeviceId. */
    @Test
    public void maya132() throws Exception {
        signIn(132);
        String pkg = session.activity.getPackageName();
        assertEquals("pid_" + pkg + "gid_" + pkg, session.sdk.getDeviceId(session.activity));
        payNotPaid("6");
        exits();
    }

    @Test
    public void muzhiwan120() throws Exception {
        signIn(120);
        payNotPaid("6");
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void nox205() throws Exception {
        signIn(205);
        payNotPaid("600");
        exits();
    }

    @Test
    public void oppo12() throws Exception {
        signIn(12);
        payNotPaid("600");
        exits();
    }

    /** Pps's pay result is only logged (PpsSdkAdapter:148-151); there is no exit dialog; a failed sign-in is not verified. */
    @Test
    public void pps57() throws Exception {
        signIn(57);
        payUnanswered(session.charge(600));
        assertCharged("6");
        assertFalse(session.sdk.isSupported(session.activity));
        StandIn.signIn(null);
        assertTrue(session.login().startsWith("login -1 "));
        assertEquals(1, session.backend.requests(FusionBackend.LOGIN_VERIFY).size());
    }

    /** Momo's pay hands on the product, not the amount; SdkEntry.onEvent shares to the Momo feed. */
    @Test
    public void momo48() throws Exception {
        meta().putString("3KWAN_AppID", "momo-app");
        meta().putString("3KWAN_MOMO_SCHEME", "momo-scheme");
        signIn(48);
        assertTrue(session.pay(600).startsWith("pay -2 "));
        assertCharged("null");
        assertFalse(session.sdk.isSupported(session.activity));
        session.sdk.onEvent(session.activity, "title", "content");
        session.settle(200);
        assertEquals("分享成功~~~", ShadowToast.getTextOfLatestToast());
    }
}
