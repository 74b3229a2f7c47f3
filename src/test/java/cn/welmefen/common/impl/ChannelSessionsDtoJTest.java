package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyPairGenerator;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.control.GameSession;
import standin.StandIn;

/**
 * A game session through SdkEntry on each channel plug-in Downjoy … Jolo (KKK flag; the JCPLAY flag
 * builds the same classes on the same path): init, login, pay and exit as the channel answers them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionsDtoJTest {

    /**
     * Set by open in each test and closed after it, so no channel's session carries into the next
     * test.
     */
    private GameSession session;

    @After
    public void tearDown() {
        // A test that failed before open leaves the session null.
        if (session != null) {
            session.close();
        }
    }

    private void open(int code) throws Exception {
        session = new GameSession(SdkFlag.KKK, code);
    }

    private static Bundle meta() {
        Application app = RuntimeEnvironment.getApplication();
        // The installed package's own meta-data bundle, changed in place. Tests put keys after
        // open and before init or login, where the adapter reads them.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** A fresh RSA private key, PKCS#8 in Base64, for the adapters that sign their pay request. */
    private static String rsaKey() throws Exception {
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        // Each call makes a new key, so no key is shared between tests.
        keys.initialize(1024);
        // NO_WRAP keeps the Base64 on one line so it stays a single meta-data string.
        return Base64.encodeToString(keys.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
    }

    /** Init reports success; login reaches the channel and the game's login JSON carries the account. */
    private void initAndLogin() throws Exception {
        assertTrue(session.init().startsWith("init 0 "));
        String login = session.login();
        // The login string is the failure message, so a failed check shows what the channel
        // answered.
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
    }

    /** Pays 600 fen and expects the channel's answer (not paid) to reach the game as this result. */
    private void pays(String result, String amount) throws Exception {
        String pay = session.pay(600);
        assertTrue(pay, pay.startsWith(result));
        charged(amount);
    }

    /** Pays 600 fen where no pay result comes back: runs the session until the adapter's last step shows. */
    private void payUntil(Callable<Boolean> done) throws Exception {
        session.sdk.pay(session.activity, session.charge(600));
        // Settles at most 300 × 50 ms = 15 s and stops as soon as done holds. It does not fail by
        // itself: the caller's checks that follow do.
        for (int i = 0; i < 300 && !done.call(); i++) {
            session.settle(50);
        }
    }

    /** The channel's pay call got the order the backend created (10001) and this amount. */
    private void charged(String amount) {
        // The backend always gets fen ("600"). The channel gets the amount in its own unit, e.g.
        // 600 fen → "6" yuan, "6.0", "6.00", or "600" unchanged.
        assertEquals("600", session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("amount"));
        assertTrue(StandIn.chargedOrder(), StandIn.chargedOrder().contains("10001"));
        assertEquals(amount, StandIn.chargedAmount());
    }

    @Test
    public void downjoy() throws Exception {
        open(6);
        initAndLogin();
        // 600 fen are handed on as 6 yuan.
        pays("pay -2 ", "6");
        assertEquals("exit 0 游戏退出", session.exit());
    }

    @Test
    public void duoku() throws Exception {
        open(14);
        initAndLogin();
        pays("pay -2 ", "600");
        assertEquals("exit 0 退出游戏", session.exit());
    }

    /** Duwan's pay callback is empty (DuwanChannel:126-130): no pay result; no exit dialog. */
    @Test
    public void duwan() throws Exception {
        open(94);
        initAndLogin();
        // There is no pay result to wait for, so this waits for the channel's pay call itself.
        payUntil(() -> StandIn.chargedOrder() != null);
        charged("6");
        // False: the adapter shows no exit dialog, and the game shows its own.
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** The stand-in has no exit screen of its own (isExitGame false), so the adapter answers "continue" with 0. */
    @Test
    public void elevenWan() throws Exception {
        open(135);
        initAndLogin();
        pays("pay -2 ", "6.0");
        assertEquals("exit 0 继续游戏", session.exit());
    }

    /** Ewan is the one ExtraPlugin: SdkEntry's initExtra, init and onResume reach it. */
    @Test
    public void ewan() throws Exception {
        open(82);
        initAndLogin();
        // These run again after login, so they show the extra plug-in is reached on a session that
        // is already live.
        session.sdk.initExtra(session.activity, false, null);
        session.sdk.init();
        session.sdk.onResume(session.activity);
        pays("pay -2 ", "6");
        assertEquals("exit 0 游戏退出", session.exit());
    }

    @Test
    public void fanyue() throws Exception {
        open(37);
        initAndLogin();
        pays("pay -2 ", "6");
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** Feimiao hands only its token (FeimiaoSdkAdapter:96); the backend verifies it with the channel. */
    @Test
    public void feimiao() throws Exception {
        open(143);
        initAndLogin();
        pays("pay -2 ", "6");
        assertEquals("exit 0 游戏退出", session.exit());
    }

    @Test
    public void game921() throws Exception {
        open(189);
        initAndLogin();
        pays("pay -2 ", "600");
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** Gfan's splash (setShareCallback → Gfan.init) hands the text on when done. */
    @Test
    public void gfan() throws Exception {
        open(43);
        // Starts as "none" so that the null checked below proves the callback ran and passed null.
        final String[] text = {"none"};
        session.sdk.setShareCallback(session.activity, new ShareCallback() {
            public void onTextReady(String content) { text[0] = content; }
            public void onImageReady(Bitmap bitmap) { }
            public void onResult(String result, int action) { }
        });
        // Gives the splash time to finish and call onTextReady.
        session.settle(100);
        assertEquals(null, text[0]);
        initAndLogin();
        pays("pay -2 ", "60");
        assertEquals("exit 0 退出游戏成功", session.exit());
    }

    /** Gionee builds its order through pay2; without ext.channel_result the adapter stops (GioneeChannel:278). */
    @Test
    public void gionee() throws Exception {
        open(9);
        initAndLogin();
        // "null": this adapter hands the channel no amount.
        pays("pay -2 ", "null");
        assertEquals("exit 0 退出游戏", session.exit());
    }

    @Test
    public void huawei() throws Exception {
        open(8);
        // Huawei's app id, cp id and signing key must be in meta-data before init.
        meta().putString("com.huawei.hms.client.appid", "appid=" + session.account);
        meta().putString("com.huawei.hms.client.cpid", "cpid=" + session.account);
        meta().putString("HUAWEI_RSA_PRIVATE", rsaKey());
        initAndLogin();
        pays("pay -2 ", "6.00");
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void jdkj() throws Exception {
        open(73);
        meta().putString("3KWAN_CPID", "cp" + session.account);
        meta().putString("3KWAN_AppID", "app" + session.account);
        meta().putString("3KWAN_Appkey", "key" + session.account);
        initAndLogin();
        pays("pay -2 ", "6");
        assertEquals("exit 0 游戏退出", session.exit());
    }

    @Test
    public void jolo() throws Exception {
        open(17);
        meta().putString("3KWAN_AppID", "app" + session.account);
        // Here the app key must be an RSA private key, because this adapter signs with it.
        meta().putString("3KWAN_Appkey", rsaKey());
        initAndLogin();
        pays("pay -2 ", "600");
        assertFalse(session.sdk.isSupported(session.activity));
    }
}
