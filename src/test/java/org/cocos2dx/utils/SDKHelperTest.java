/*
 * Exercises the Lua bridge end to end: each test opens a GameSession for the KKK flag, launches
 * GameActivity with that flag, registers Lua function ids 1, 2 and 3 for the init, login and
 * bind-phone callbacks, and captures System.out, where callbacks show up as "lua function N <-
 * value". Tests must send init, then login, before pay, role data, GM page or bind-phone checks.
 * Each test then polls the captured text, the backend's recorded requests or the activity's
 * started intents until its 15-second deadline.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;

import org.cocos2dx.example.GameActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.FusionBackend;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.control.GameSession;
import cn.welmefen.control.WebActivity;
import standin.StandIn;

/** The Lua bridge as the example game joins it: SDKHelper → the game's SDKInterface → SdkEntry. */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

    private GameSession session;
    private GameActivity game;
    /**
     * Everything printed after setUp lands here; checks only search its text, so earlier output
     * never clears.
     */
    private final ByteArrayOutputStream lua = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void setUp() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        Intent intent = new Intent(session.activity, GameActivity.class).putExtra(GameActivity.EXTRA_FLAG, SdkFlag.KKK);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // The waits below match these ids, so renumbering one means changing the strings passed to
        // waitForLua.
        SDKHelper.callbackLua("initCallback", 1);
        SDKHelper.callbackLua("loginCallback", 2);
        SDKHelper.callbackLua("bindPhoneCallback", 3);
        out = System.out;
        // Autoflush makes each println visible to the polling loop at once; tearDown puts the real
        // stream back before closing the session.
        System.setOut(new PrintStream(lua, true));
    }

    @After
    public void tearDown() {
        System.setOut(out);
        session.close();
    }

    /**
     * Idling the main looper on each pass runs callbacks posted to it, which would otherwise never
     * reach the buffer in a Robolectric test; on timeout the assertion shows the whole captured
     * output.
     */
    private void waitForLua(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!lua.toString().contains(text) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(lua.toString(), lua.toString().contains(text));
    }

    @Test
    public void theLoginResultReachesTheRegisteredLuaFunction() throws Exception {
        SDKHelper.sendInitSDKMsg();
        waitForLua("lua function 1 <- success");
        SDKHelper.sendShowLoginMsg();
        waitForLua("lua function 2 <- {");
        assertTrue(lua.toString().contains("\"userId\":\"player11\""));
    }

    @Test
    public void aQueuedPayMessageReachesSdkEntryPayWithItsAmount() throws Exception {
        SDKHelper.sendInitSDKMsg();
        waitForLua("lua function 1 <- success");
        SDKHelper.sendShowLoginMsg();
        waitForLua("lua function 2 <- {");
        JSONObject pay = new JSONObject().put("amount", 600).put("productName", "60 gold").put("serverId", "1").put("serverName", "s1")
                .put("roleId", "r1").put("callbackURL", session.backend.url() + "cp/notify");
        SDKHelper.sendDoPayMsg(pay.toString());
        long end = System.currentTimeMillis() + 15000;
        // The charge arrives asynchronously, so the session is settled in 50 ms steps until
        // StandIn records an order.
        while (StandIn.chargedOrder() == null && System.currentTimeMillis() < end) {
            session.settle(50);
        }
        assertEquals("600", session.backend.requests(FusionBackend.ORDER_CREATE).get(0).get("amount"));
        // The backend numbers orders 10000 plus a counter that starts at zero, so the first order
        // is 10001.
        assertEquals("10001", StandIn.chargedOrder());
    }

    @Test
    public void goGmPageOpensTheWebPageWithTheBackendsUrl() throws Exception {
        SDKHelper.sendInitSDKMsg();
        waitForLua("lua function 1 <- success");
        SDKHelper.sendShowLoginMsg();
        waitForLua("lua function 2 <- {");
        JSONObject role = new JSONObject().put("serverId", "1").put("roleId", "r1")
                .put("roleCTime", String.valueOf(System.currentTimeMillis() / 1000));
        // Role data goes in first so the GM request carries a server and role id; only the URL
        // prefix is checked because those ids follow the user id.
        SDKHelper.sendPutPlayerDataMsg(role.toString(), 1);
        SDKHelper.goGmPage("");
        Intent page = null;
        long end = System.currentTimeMillis() + 15000;
        while ((page = shadowOf(game).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            session.settle(50);
        }
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("gm_url");
        assertTrue(url, url.startsWith(session.backend.url() + "page/gm?user_id=player11"));
    }

    @Test
    public void checkBindPhoneBringsTheBackendsStateToLua() throws Exception {
        SDKHelper.sendInitSDKMsg();
        waitForLua("lua function 1 <- success");
        SDKHelper.sendShowLoginMsg();
        waitForLua("lua function 2 <- {");
        SDKHelper.checkBindPhone();
        // No guid is bound yet, so the first check yields 0; opening the bind page adds this guid
        // and the second check yields 1.
        waitForLua("lua function 3 <- 0");
        // the player binds the phone on the page
        InputStream in = new URL(session.backend.url() + "page/bind_phone?guid=" + CommonBackLoginInfo.getInstance().guid).openStream();
        in.close();
        SDKHelper.checkBindPhone();
        waitForLua("lua function 3 <- 1");
    }

    @Test
    public void putPlayerDataKeepsTheRoleAndServerIds() {
        // Unparsable data leaves the role id at "unknown"; valid JSON then sets both ids.
        SDKHelper.sendPutPlayerDataMsg("not json", 1);
        assertEquals("unknown", SDKHelper.getRoleId());
        SDKHelper.sendPutPlayerDataMsg("{\"serverId\":\"7\",\"roleId\":\"r9\"}", 1);
        assertEquals("r9", SDKHelper.getRoleId());
        assertEquals("7", SDKHelper.getServerId());
    }
}
