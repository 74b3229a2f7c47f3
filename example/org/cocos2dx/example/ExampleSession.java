/*
 * Plays one game session under Robolectric against a locally started FusionBackend, driving the
 * game only through SDKHelper's send calls, as Lua would. It first fakes the device (granted
 * permissions, a connected wifi network, the channel meta-data) and signs in a player, then builds
 * GameActivity and registers the Lua callback names. Init, login, entering the game, pay and exit
 * then run in that order. Each awaited step clears GameSdkInterface.lastEvent, sends its request
 * and pumps the main Looper until a result of that kind arrives or 15 s pass. The backend is
 * stopped in the finally block whatever fails.
 */
package org.cocos2dx.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import org.cocos2dx.utils.SDKHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.FusionBackend;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkFlag;
import standin.StandIn;

/**
 * One game session under Robolectric, played the way the Lua game plays it: through SDKHelper's
 * send…Msg calls. The flag and channel code come from the system properties example.flag and
 * example.channel; every result that reaches Lua is printed by the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {

    @Test
    public void play() throws Exception {
        // Enum valueOf throws IllegalArgumentException for a flag name that is not a constant,
        // which ends the test before the backend starts; Integer.getInteger falls back to 11 when
        // the property is missing or not a number.
        SdkFlag flag = SdkFlag.valueOf(System.getProperty("example.flag", "KKK"));
        int code = Integer.getInteger("example.channel", 11);
        FusionBackend backend = FusionBackend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Granted before the Activity is built, so permission checks made during setup already
            // see these permissions as held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            shadowOf(wifi).setExtraInfo("\"wifi\"");
            // The connected wifi NetworkInfo becomes the active network, so connectivity checks in
            // the SDK read the device as online.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
            // The application's meta-data Bundle is changed in place, so a later
            // getApplicationInfo with GET_META_DATA sees these values, as
            // GameSdkInterface.getGameInfo does.
            Bundle meta = shadowOf(app.getPackageManager())
                    .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
            // KKK maps to 3KWAN, FISH to FISH and any other flag to JCPlay; with the defaults this
            // writes 3KWAN_GAMEID=1001 and 3KWAN_Platform_ChanleId=11.
            String prefix = flag == SdkFlag.KKK ? "3KWAN" : flag == SdkFlag.FISH ? "FISH" : "JCPlay";
            meta.putInt(prefix + "_GAMEID", 1001);
            meta.putInt(prefix + "_PackageID", 2001);
            meta.putInt(prefix + "_AppID", 3001);
            meta.putInt(prefix + "_Platform_ChanleId", code);
            StandIn.signIn("player" + code);
            System.out.println("session: flag " + flag + ", channel " + code + ", backend " + backend.url());

            Intent intent = new Intent(app, GameActivity.class).putExtra(GameActivity.EXTRA_FLAG, flag);
            // setup() runs onCreate, so the interface is registered with SDKHelper before the
            // first send call below.
            GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
            String[] callbacks = {"initCallback", "loginCallback", "payCallback", "switchCallback",
                    "logoutCallback", "onSDKCallback"};
            // Each callback name is paired with the number i + 1 in array order, so initCallback
            // gets 1 and onSDKCallback gets 6.
            for (int i = 0; i < callbacks.length; i++) {
                SDKHelper.callbackLua(callbacks[i], i + 1);
            }

            step(game, "init", new Runnable() {
                public void run() {
                    SDKHelper.sendInitSDKMsg();
                }
            });
            step(game, "login", new Runnable() {
                public void run() {
                    SDKHelper.sendShowLoginMsg();
                }
            });
            // The check reads the user id kept by the CommonBackLoginInfo singleton; null or empty
            // both count as not logged in.
            if (TextUtils.isEmpty(CommonBackLoginInfo.getInstance().userId)) {
                // a login sent while the server init still runs is answered "fail" (延迟登录); the SDK retries it
                game.sdkInterface.lastEvent = null;
                await(game, "login");
            }
            JSONObject role = new JSONObject().put("serverId", "1").put("serverName", "s1")
                    .put("roleId", "r" + code).put("roleName", "hero").put("roleLevel", "1")
                    .put("roleCTime", String.valueOf(System.currentTimeMillis() / 1000));
            // putType 1 reaches submitExtendDataInfo, and no callback reports its end, so a fixed
            // one-second pump stands in for await.
            SDKHelper.sendPutPlayerDataMsg(role.toString(), 1);
            idle(1000);
            System.out.println("entered game as role " + SDKHelper.getRoleId() + " on server " + SDKHelper.getServerId()
                    + "; role reports at the backend: " + backend.requests(FusionBackend.ROLE_LOGIN).size());
            // Declared final so the anonymous Runnable below can read it; the notify URL is built
            // on the backend's own base URL.
            final JSONObject pay = new JSONObject().put("amount", 600).put("productName", "60 gold")
                    .put("productId", "gold60").put("serverId", "1").put("serverName", "s1")
                    .put("roleId", "r" + code).put("roleName", "hero").put("roleLevel", "1")
                    .put("vipLevel", "1").put("lastMoney", "100")
                    .put("callBackInfo", "cp-" + code).put("callbackURL", backend.url() + "cp/notify");
            step(game, "pay", new Runnable() {
                public void run() {
                    SDKHelper.sendDoPayMsg(pay.toString());
                }
            });
            // The exit result comes back through the callback's onSuspend, which sets lastEvent to
            // "exit".
            step(game, "exit", new Runnable() {
                public void run() {
                    SDKHelper.sendExitGame();
                }
            });
        } finally {
            backend.stop();
        }
    }

    /** Sends one request and lets the main Looper run until its result reaches the game. */
    private static void step(GameActivity game, String event, Runnable send) throws InterruptedException {
        // Cleared first so a result of the same kind left from an earlier step cannot end the wait
        // at once.
        game.sdkInterface.lastEvent = null;
        System.out.println("> " + event);
        send.run();
        await(game, event);
    }

    /** Lets the main Looper run until a result of this kind reaches the game. */
    private static void await(GameActivity game, String event) throws InterruptedException {
        // Deadline of 15 s; the loop below checks lastEvent about every 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!event.equals(game.sdkInterface.lastEvent) && System.currentTimeMillis() < end) {
            idle(50);
        }
        // After the result, or the timeout, 200 ms more pumping lets work posted by the result
        // handler run.
        idle(200);
        // A missing result is only printed; the session goes on to the next step and the test does
        // not fail here.
        if (!event.equals(game.sdkInterface.lastEvent)) {
            System.out.println("(no " + event + " result reached the game)");
        }
    }

    /**
     * Each pass runs every task queued on the main Looper, then sleeps 20 ms so background threads
     * can post their results; the do-while makes even idle(0) run one pass.
     */
    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
