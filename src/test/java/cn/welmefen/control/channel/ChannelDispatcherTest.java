package cn.welmefen.control.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import backend.FusionBackend;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.HashUtil;
import cn.welmefen.control.ChannelConfig;
import cn.welmefen.control.util.HttpsErrorReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ChannelDispatcher against the fusion backend stand-in: signing, posting, parsing, error cache. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDispatcherTest {

    private FusionBackend backend;
    private Activity activity;
    private ChannelConfig config;

    @Before
    public void setUp() throws Exception {
        backend = FusionBackend.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Robolectric's default network has neither type name nor extra info, which ChannelBase
        // takes for no network: hand it a Wi-Fi network, whose extra info is its SSID as on a device.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("\"test-wifi\"");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        config = new ChannelConfig(SdkFlag.KKK, 3);
        HttpsErrorReporter.activity = activity;
        HttpsErrorReporter.sdkConfig = config;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static SdkChargeInfo charge(String uid, int amount) {
        SdkChargeInfo info = new SdkChargeInfo();
        info.setUid(uid);
        info.setServerId("s7");
        info.setServerName("Server 7");
        info.setRoleId("r1");
        info.setRoleName("Hero");
        info.setRoleLevel("12");
        info.setAmount(amount);
        info.setCallbackURL("http://127.0.0.1/game/notify");
        info.setCallBackInfoCP("cp-" + amount);
        return info;
    }

    @Test
    public void signsAndPostsLoginVerifyAndOrderCreate() throws Exception {
        ChannelDispatcher dispatcher = ChannelDispatcher.getInstance(activity);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "player1");
        params.put("data", "{\"token\":\"t1\"}");

        ResultInfo login = dispatcher.userLoginVerify(config, params);

        assertEquals(0, login.code);
        JSONObject user = new JSONObject(login.data);
        assertEquals("player1", user.getString("user_id"));
        assertEquals(32, user.getString("guid").length());
        assertEquals(1, user.getInt("is_reg_user"));
        assertEquals("[]", user.getString("ext"));
        Map<String, String> sent = backend.requests(FusionBackend.LOGIN_VERIFY).get(0);
        assertEquals("{\"token\":\"t1\"}", sent.get("data"));
        // sign = hash of the values sorted by key (data, key, user_id) and the secret
        assertEquals(HashUtil.hash(sent.get("data") + sent.get("key") + sent.get("user_id") + ChannelBase.SDK_SERCET),
                sent.get("sign"));

        ResultInfo first = dispatcher.orderCreate(config, charge(user.getString("user_id"), 600), null);
        ResultInfo second = dispatcher.orderCreate(config, charge(user.getString("user_id"), 1200), null);

        assertEquals(0, first.code);
        JSONObject order1 = new JSONObject(first.data);
        JSONObject order2 = new JSONObject(second.data);
        assertFalse(order1.getString("order_id").equals(order2.getString("order_id")));
        assertFalse(order1.getString("order_sign").isEmpty());
        Map<String, String> sentOrder = backend.requests(FusionBackend.ORDER_CREATE).get(1);
        assertEquals("1200", sentOrder.get("amount"));
        assertEquals("cp-1200", sentOrder.get("callback_info"));
        assertEquals("player1", sentOrder.get("user_id"));

        backend.refuseLogin("account locked");
        ResultInfo refused = dispatcher.userLoginVerify(config, params);
        assertEquals(1, refused.code);
        assertEquals("account locked", refused.msg);
    }

    @Test
    public void failingCallIsCachedAndSentLater() throws Exception {
        backend.setDown(true);

        ResultInfo order = ChannelDispatcher.getInstance(activity).orderCreate(config, charge("player2", 600), null);

        assertEquals(-1, order.code);
        // the reporter's own first attempt to send the cached error also fails while the backend is down
        waitFor(new Check() {
            public boolean done() {
                return backend.requests(FusionBackend.ERROR_LOG).size() == 1;
            }
        });
        JSONArray cached = new JSONArray(cache());
        assertEquals(1, cached.length());
        assertEquals(config.orderUrl, cached.getJSONObject(0).getString("url"));

        backend.setDown(false);
        HttpsErrorReporter.sendCachedErrors();

        waitFor(new Check() {
            public boolean done() {
                return backend.errorLogs().size() == 1 && cache().isEmpty();
            }
        });
        JSONObject log = backend.errorLogs().get(0);
        assertEquals(config.orderUrl, log.getString("url"));
        assertTrue(log.getString("error").contains("503"));
    }

    private String cache() {
        return activity.getSharedPreferences("commonsdk_https_exception", Context.MODE_PRIVATE).getString("data", "");
    }

    private interface Check {
        boolean done();
    }

    private static void waitFor(Check check) throws InterruptedException {
        for (int i = 0; i < 100 && !check.done(); i++) {
            Thread.sleep(50);
        }
        assertTrue("timed out", check.done());
    }
}
