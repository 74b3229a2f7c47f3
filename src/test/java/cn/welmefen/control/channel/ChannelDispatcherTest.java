package cn.welmefen.control.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import backend.FusionBackend;
import cn.welmefen.common.entry.ResultInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.util.HashUtil;
import cn.welmefen.control.ChannelConfig;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** ChannelDispatcher's own signing of what it posts to the fusion backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDispatcherTest {

    private FusionBackend backend;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // start() points the fusion.backend.url property at this backend, so it must run before
        // the dispatcher's first call builds a Host URL.
        backend = FusionBackend.start();
        activity = Robolectric.buildActivity(Activity.class).create().get();
        // Robolectric's default network has neither type name nor extra info, which ChannelBase
        // takes for no network: hand it a Wi-Fi network, whose extra info is its SSID as on a device.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(wifi).setExtraInfo("\"test-wifi\"");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    @After
    public void tearDown() {
        // This clears the property only while it still names this backend, so a backend started
        // later keeps its setting.
        backend.stop();
    }

    @Test
    public void signsWhatItPosts() throws Exception {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", "player1");
        params.put("data", "{\"token\":\"t1\"}");

        ResultInfo login = ChannelDispatcher.getInstance(activity).userLoginVerify(new ChannelConfig(SdkFlag.KKK, 3), params);

        // The backend answers a sign that does not match its own rule with code 1, "sign error".
        assertEquals(0, login.code);
        // Each test starts a fresh backend, so index 0 is this test's one login call.
        Map<String, String> sent = backend.requests(FusionBackend.LOGIN_VERIFY).get(0);
        assertEquals("{\"token\":\"t1\"}", sent.get("data"));
        // sign = hash of the values sorted by key (data, key, user_id) and the secret
        assertEquals(HashUtil.hash(sent.get("data") + sent.get("key") + sent.get("user_id") + ChannelBase.SDK_SERCET),
                sent.get("sign"));
    }
}
