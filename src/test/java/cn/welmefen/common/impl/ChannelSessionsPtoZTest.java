package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.BooleanCallback;
import cn.welmefen.common.plugin.PermissionListener;
import cn.welmefen.control.GameSession;
import standin.StandIn;

/**
 * One game session through SdkEntry per channel plug-in from PptvSdkAdapter to
 * QuxuanSdkImpl, on the KKK flag: the flag does not change their paths. Each pays 600 (fen).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionsPtoZTest {

    private GameSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    /** Starts the session on the channel code and checks that init reports success. */
    private void start(int code) throws Exception {
        session = new GameSession(SdkFlag.KKK, code);
        String init = session.init();
        assertTrue(init, init.startsWith("init 0 "));
    }

    private void login() throws Exception {
        String login = session.login();
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
    }

    /** The channel's pay call got the backend's first order and the amount as the adapter hands it on. */
    private void charged(String amount) {
        assertTrue(StandIn.chargedOrder(), String.valueOf(StandIn.chargedOrder()).contains("10001"));
        assertEquals(amount, StandIn.chargedAmount());
    }

    /** Pays; the channel answers not paid, which the game gets. */
    private void pay(String amount) throws Exception {
        String pay = session.pay(600);
        assertTrue(pay, pay.startsWith("pay -2 "));
        charged(amount);
    }

    /** Pays; no result reaches the game, so this waits for the channel's pay call. */
    private void payWithoutResult(String amount) throws Exception {
        session.sdk.pay(session.activity, session.charge(600));
        for (int i = 0; i < 100 && StandIn.chargedOrder() == null; i++) {
            session.settle(100);
        }
        charged(amount);
    }

    private void exit() throws Exception {
        String exit = session.exit();
        assertTrue(exit, exit.startsWith("exit 0 "));
    }

    /** Init, login, pay, exit dialog: the whole session. */
    private void plays(int code, String amount) throws Exception {
        start(code);
        login();
        pay(amount);
        exit();
    }

    /** No exit dialog: the game shows its own. */
    private void noExitDialog() {
        assertFalse(session.sdk.isSupported(session.activity));
    }

    private void meta(String key, String value) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString(key, value);
    }

    @Test
    public void pptvSdkAdapter() throws Exception {
        plays(122, "6");
    }

    @Test
    public void qq5SdkImpl() throws Exception {
        plays(129, "6");
    }

    @Test
    public void sQwanChannel() throws Exception {
        plays(80, "6");
    }

    @Test
    public void sdk360Adapter() throws Exception {
        start(3);
        login();
        StandIn.signIn("second");
        session.sdk.switchAccount(session.activity, new SdkLoginInfo());
        String login = session.awaitLogin();
        assertTrue(login, login.contains("second") && login.contains("\"isChangeUser\":true"));
        pay("600");
        exit();
    }

    @Test
    public void sdk4399Adapter() throws Exception {
        plays(51, "6");
    }

    @Test
    public void shouMengAdapter() throws Exception {
        plays(97, "6");
    }

    @Test
    public void sinaSdkAdapter() throws Exception {
        plays(79, "600");
    }

    @Test
    public void sogouAdapter() throws Exception {
        plays(76, "6");
    }

    @Test
    public void ttSdkAdapter() throws Exception {
        plays(182, "6.0");
    }

    @Test
    public void umipaySdkPlugin() throws Exception {
        plays(25, "6");
    }

    /** The vivo order and amount come from the backend's "ext" (VivoChannel:215-229). */
    @Test
    public void vivoChannel() throws Exception {
        session = new GameSession(SdkFlag.KKK, 22);
        meta("3KWAN_CPID", "cp22");
        assertTrue(session.init().startsWith("init 0 "));
        login();
        pay("600");
        assertEquals("cp22", session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("cpId"));
        exit();
    }

    @Test
    public void x7Channel() throws Exception {
        start(145);
        login();
        pay("6");
        noExitDialog();
    }

    @Test
    public void xmwChannel() throws Exception {
        plays(53, "6");
    }

    /** No SDK: login reports failure, so there is no pay; no exit dialog. */
    @Test
    public void wandouChannel() throws Exception {
        start(2);
        assertTrue(session.login().startsWith("login -1 "));
        noExitDialog();
    }

    @Test
    public void yxfSdkPlugin() throws Exception {
        start(186);
        login();
        pay("6");
        noExitDialog();
    }

    /** No pay result reaches the game: YuewanChannel sets no pay listener. */
    @Test
    public void yuewanChannel() throws Exception {
        start(116);
        login();
        assertEquals(session.account, session.backend.requests(FusionBackend.LOGIN_VERIFY).get(0).get("user_id"));
        payWithoutResult("6");
        noExitDialog();
    }

    @Test
    public void yinHuAdapter() throws Exception {
        plays(137, "6");
    }

    @Test
    public void ylSuperSdkPlugin() throws Exception {
        plays(56, "6");
    }

    @Test
    public void ywGameSdkPlugin() throws Exception {
        start(203);
        login();
        pay("6");
        noExitDialog();
    }

    /** The trade id and its pay URL with the price come from the backend's "ext" (YixinSdkAdapter:259-267). */
    @Test
    public void yixinSdkAdapter() throws Exception {
        plays(204, "6.00");
    }

    /** Only a pay error is reported (ZhangyueSdkAdapter:168-174); no exit dialog. */
    @Test
    public void zhangyueSdkAdapter() throws Exception {
        start(78);
        login();
        pay("6");
        noExitDialog();
    }

    /** No pay result reaches the game (QuxuanSdkImpl:400-588); the QuXuan calls reach the backend, set to an SVIP user. */
    @Test
    public void quxuanSdkImpl() throws Exception {
        start(190);
        login();
        java.util.Set<Thread> looping = session.loopingThreads();
        session.sdk.submitExtendDataInfo(session.activity, session.role());
        payWithoutResult("6");
        final List<String> heard = new Vector<String>();
        PermissionListener listener = new PermissionListener() {
            public void onGrantResults(int[] status) { heard.add("anti " + Arrays.toString(status)); }
            public void onPermissionsGranted(String[] qr) { heard.add("qr " + Arrays.toString(qr)); }
            public void onPermissionsDenied(String[] weChat) { heard.add("wechat " + weChat[0]); }
            public void onPermissionsIgnored(String[] invite) { heard.add("invite " + invite[0]); }
            public void onPermissionsRequested(String[] limit) { heard.add("limit " + Arrays.toString(limit)); }
            public void onAllowed(boolean svip) { heard.add("svip " + svip); }
            public void onDenied(boolean message) { heard.add("message " + message); }
        };
        session.backend.setQuXuan(session.account, null, false);
        session.sdk.requestPermissions(session.activity, "600", listener);
        session.sdk.setBooleanCallback(new BooleanCallback() {
            public void onResult(boolean canSelect) { heard.add("select " + canSelect); }
        });
        session.sdk.release();
        session.sdk.setPermissionListener(listener);
        session.settle(1500);
        assertTrue(heard.toString(), heard.containsAll(Arrays.asList("svip true", "message false",
                "anti [0, 0, 0, 0]", "wechat fail", "qr [fail, null]", "invite 0", "select false", "limit [null, null]")));
        assertEquals("600", session.backend.requests("quxuan/svip").get(0).get("c_money"));
        assertEquals(1, session.backend.requests("quxuan/wechat_state").size());
        assertEquals(1, session.backend.requests("quxuan/invite_state").size());
        assertEquals(looping, session.loopingThreads());
        exit();
    }
}
