package cn.welmefen.common.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.FusionBackend;
import cn.draritro.sdk.KkkTestState;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.control.GameSession;
import standin.StandIn;

/**
 * A game session through SdkEntry on each channel plug-in of the account SDK and its kin (its
 * own channel, Baidu CPS, Samsung, Zhuoyou, the Fish and JCPlay SDKs, YSDK and QQ): init, login,
 * pay and exit, each as far as the adapter takes it. The account SDK's server URLs are blank: its
 * requests end in the failure the code reports.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSessionsKkkFishJcTest {

    private GameSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.close();
        }
    }

    /** Starts the session with the meta-data the adapter reads (key, value, …) and inits it. */
    private String start(SdkFlag flag, int code, Object... meta) throws Exception {
        KkkTestState.reset();
        session = new GameSession(flag, code);
        Application app = RuntimeEnvironment.getApplication();
        Bundle data = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (int i = 0; i < meta.length; i += 2) {
            if (meta[i + 1] instanceof Integer) {
                data.putInt((String) meta[i], (Integer) meta[i + 1]);
            } else {
                data.putString((String) meta[i], (String) meta[i + 1]);
            }
        }
        return session.init();
    }

    private void loginWithAccount(String login) {
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
    }

    /** The YSDK variants ask QQ or WeChat in AuthDialog: the QQ button (id 4) signs in. */
    private void loginThroughQq() throws InterruptedException {
        session.sdk.login(session.activity, new SdkLoginInfo());
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            session.settle(50);
        }
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        loginWithAccount(session.awaitLogin());
    }

    /** The account SDK's login ended at its blank server call: the user is set so that pay can go on. */
    private void loggedInAnyway() {
        CommonBackLoginInfo.getInstance().userId = session.account;
    }

    /** Pays 600; the channel's pay call gets the backend's order 10001 and the amount it hands on. */
    private String pays(SdkChargeInfo charge, String amount) throws InterruptedException {
        session.sdk.pay(session.activity, charge);
        String result = session.await("pay");
        assertEquals("600", session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("amount"));
        assertTrue(String.valueOf(StandIn.chargedOrder()), String.valueOf(StandIn.chargedOrder()).contains("10001"));
        assertEquals(amount, StandIn.chargedAmount());
        return result;
    }

    private String pays(String amount) throws InterruptedException {
        return pays(session.charge(600), amount);
    }

    /** KKK 0: the account SDK's init, and the init its login retries, fail; its exit dialog asks; no pool thread is left looping. */
    @Test
    public void kkkAccountSdk() throws Exception {
        assertEquals("init -1 初始化失败", start(SdkFlag.KKK, 0, "3KWAN_AppID", 1001));
        assertTrue(session.login().startsWith("login 1 "));
        assertTrue(session.sdk.isSupported(session.activity));
        ShadowDialog.getLatestDialog().findViewById(session.activity.getResources()
                .getIdentifier("kkk_dialog_action", "id", session.activity.getPackageName())).performClick();
        assertEquals("exit 0 退出游戏", session.await("exit"));
        for (Thread looping : session.loopingThreads()) {
            assertFalse(looping.getName(), looping.getName().startsWith("pool-"));
        }
    }

    /** KKK 128: the backend's init gets the CPS app id; login fails as on KKK 0 (reported -1). */
    @Test
    public void baiduCps() throws Exception {
        assertTrue(start(SdkFlag.KKK, 128, "3KWAN_AppID", 1001, "Baiducps_AppID", 128128).startsWith("init -1 "));
        assertTrue(session.backend.requests(FusionBackend.INIT).get(0).get("ext").contains("128128"));
        assertTrue(session.login().startsWith("login -1 "));
    }

    /** KKK 121: login through the account SDK; pay through IAppPay (only its paid answer is reported). */
    @Test
    public void samsungKkk() throws Exception {
        assertTrue(start(SdkFlag.KKK, 121).startsWith("init -1 "));
        assertTrue(session.login().startsWith("login -1 "));
        loggedInAnyway();
        StandIn.setPaid(true);
        SdkChargeInfo charge = session.charge(600);
        charge.setProductId("1");
        assertTrue(pays(charge, "6.0").startsWith("pay 0 "));
        assertEquals("exit 0 退出游戏", session.exit());
    }

    /** KKK 127: login hands the backend the token only; pay as on 121. */
    @Test
    public void samsungYx() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.KKK, 127));
        loginWithAccount(session.login());
        assertEquals("", session.backend.requests(FusionBackend.LOGIN_VERIFY).get(0).get("user_id"));
        StandIn.setPaid(true);
        SdkChargeInfo charge = session.charge(600);
        charge.setProductId("1");
        assertTrue(pays(charge, "6.0").startsWith("pay 0 "));
        assertEquals("exit 0 退出游戏", session.exit());
    }

    /** KKK 83: Zhuoyou's init leads to the account SDK's; pay through Zhuoyou; no exit dialog. */
    @Test
    public void zhuoyou() throws Exception {
        assertTrue(start(SdkFlag.KKK, 83).startsWith("init -1 "));
        assertTrue(session.login().startsWith("login -1 "));
        loggedInAnyway();
        assertTrue(pays("6").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** FISH 0: the pay page closing is reported as such; the backend holds the order's state. */
    @Test
    public void fishAdapter3() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.FISH, 0, "FISH_AppID", 1001));
        loginWithAccount(session.login());
        assertEquals("pay -1 充值页面关闭", pays("6"));
        assertEquals("exit 0 exit", session.exit());
    }

    @Test
    public void jcChannelAdapter() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.JCPLAY, 0, "JCPlay_AppID", 1001));
        loginWithAccount(session.login());
        assertEquals("pay -1 充值页面关闭", pays("6"));
        assertEquals("exit 0 exit", session.exit());
    }

    @Test
    public void fishSdkAdapter2() throws Exception {
        assertTrue(start(SdkFlag.KKK, 130).startsWith("init 0 "));
        loginWithAccount(session.login());
        assertTrue(pays("600").startsWith("pay -2 "));
        assertEquals("exit 0 exit", session.exit());
    }

    @Test
    public void jcPlayAdapter() throws Exception {
        assertTrue(start(SdkFlag.KKK, 133).startsWith("init 0 "));
        loginWithAccount(session.login());
        assertTrue(pays("600").startsWith("pay -2 "));
        assertEquals("exit 0 exit", session.exit());
    }

    /** FISH 33: YSDK recharges amount / 100 * rate coins, the order's saveNum, for the "order||openid" it is given. */
    @Test
    public void qqFish() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.FISH, 33));
        loginThroughQq();
        SdkChargeInfo charge = session.charge(600);
        charge.setRate(100);
        assertTrue(pays(charge, "600").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    @Test
    public void qqJc() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.JCPLAY, 33));
        loginThroughQq();
        assertTrue(pays("60").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** KKK 33 (as 86): YSDK's own pay2 and recharge, amount / 100 * rate coins. */
    @Test
    public void pptvVariant() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.KKK, 33));
        loginThroughQq();
        assertTrue(pays("60").startsWith("pay -2 "));
        assertFalse(session.sdk.isSupported(session.activity));
    }

    /** KKK 20: QQ sign-in; Unipay buys amount / 10 coins and is not handed the order id. */
    @Test
    public void qqSdkPlugin() throws Exception {
        assertEquals("init 0 初始化成功", start(SdkFlag.KKK, 20, "3KWAN_AppID", "tencent1101"));
        loginWithAccount(session.login());
        session.sdk.pay(session.activity, session.charge(600));
        assertTrue(session.await("pay").startsWith("pay -2 "));
        assertEquals("600", session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("amount"));
        assertNull(StandIn.chargedOrder());
        assertEquals("60", StandIn.chargedAmount());
        assertFalse(session.sdk.isSupported(session.activity));
    }
}
