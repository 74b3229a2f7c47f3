package cn.welmefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkFlag;
import standin.StandIn;

/** A game session through SdkEntry on the KKK flag, channel 11, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkEntryTest {

    private GameSession session;

    @Before
    public void setUp() throws Exception {
        // Channel code 11 gives the account "player11".
        session = new GameSession(SdkFlag.KKK, 11);
    }

    @After
    public void tearDown() {
        // Closing stops the backend, so the next test's session can start its own.
        session.close();
    }

    @Test
    public void initReportsSuccessToTheGame() throws Exception {
        assertTrue(session.init().startsWith("init 0 "));
    }

    @Test
    public void loginIsVerifiedByTheBackendAndHandsTheGameTheAccount() throws Exception {
        session.init();
        String login = session.login();
        assertTrue(login, login.startsWith("login 0 ") && login.contains(session.account));
        // The first LOGIN_VERIFY request must carry the channel account as user_id.
        assertEquals(session.account, session.backend.requests(FusionBackend.LOGIN_VERIFY).get(0).get("user_id"));
    }

    @Test
    public void switchAccountLogsTheNextAccountIn() throws Exception {
        session.init();
        session.login();
        StandIn.signIn("second");
        session.sdk.switchAccount(session.activity, new cn.welmefen.common.entry.SdkLoginInfo());
        String login = session.await("login");
        assertTrue(login, login.startsWith("login 0 ") && login.contains("second"));
    }

    @Test
    public void payCreatesTheOrderAndReportsTheChannelsAnswer() throws Exception {
        session.init();
        session.login();
        assertTrue(session.pay(600).startsWith("pay -2 "));
        String order = session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("amount");
        assertEquals("600", order);
        assertEquals("10001", StandIn.chargedOrder());
        StandIn.setPaid(true);
        assertTrue(session.pay(600).startsWith("pay 0 "));
    }

    @Test
    public void roleDataReachesTheBackend() throws Exception {
        session.init();
        session.login();
        // The looping threads are captured before the submits; the equality check at the end
        // requires the same set afterwards.
        java.util.Set<Thread> looping = session.loopingThreads();
        session.sdk.submitExtendDataInfo(session.activity, session.role());
        session.sdk.submitRoleData(session.activity, session.role());
        session.sdk.submitCreateRole(session.activity, session.role());
        session.settle(1500);
        // Two ROLE_LOGIN requests are expected from the three submits, alongside one ROLE_ADD and
        // one ROLE_LEVEL request.
        assertEquals(2, session.backend.requests(FusionBackend.ROLE_LOGIN).size());
        assertEquals("r1", session.backend.requests(FusionBackend.ROLE_ADD).get(0).get("role_id"));
        assertEquals("10", session.backend.requests(FusionBackend.ROLE_LEVEL).get(0).get("role_level"));
        assertEquals(looping, session.loopingThreads());
    }

    @Test
    public void exitReportsTheChannelsChoice() throws Exception {
        session.init();
        assertTrue(session.exit().startsWith("exit 0 "));
    }

    @Test
    public void loginRefusedByTheBackendReachesTheGameAsAFailure() throws Exception {
        session.init();
        session.backend.refuseLogin("banned");
        assertTrue(session.login().startsWith("login -1 "));
    }

    @Test
    public void payBeforeAnyLoginShowsTheExpiredUserMessage() throws Exception {
        session.init();
        // Clearing the userId held by the singleton makes the SDK treat the player as never logged
        // in, so the failure shows as a toast.
        cn.welmefen.common.entry.CommonBackLoginInfo.getInstance().userId = null;
        session.sdk.pay(session.activity, session.charge(600));
        session.settle(500);
        assertEquals("用户信息过期，请重新登录", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithoutAProductNameIsRefusedBySdkEntry() throws Exception {
        session.init();
        session.login();
        cn.welmefen.common.entry.SdkChargeInfo info = session.charge(600);
        info.setProductName("");
        session.sdk.pay(session.activity, info);
        session.settle(500);
        // Finding no ORDER_CREATE request shows that the empty product name stopped the pay before
        // any order reached the backend.
        assertEquals(0, session.backend.requests(FusionBackend.ORDER_CREATE).size());
    }

    @Test
    public void anUnknownChannelCodeFailsInit() throws Exception {
        session.close();
        session = new GameSession(SdkFlag.KKK, 4);
        assertEquals("init -1 初始化失败", session.init());
    }
}
