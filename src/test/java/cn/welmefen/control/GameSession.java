package cn.welmefen.control;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.FusionBackend;
import cn.welmefen.common.entry.SdkChargeInfo;
import cn.welmefen.common.entry.SdkExtendData;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.StatusCallback2;
import standin.StandIn;

/**
 * A game's session through SdkEntry, as the game joins it: the channel code set as meta-data, the
 * backend stand-in running, the channel's sign-in stand-in handed an account. Every result the game
 * gets is recorded as "kind code text" (kinds: init, login, pay, exit, switch, logout, realname).
 */
public class GameSession {

    public final FusionBackend backend;
    public final Activity activity;
    public final SdkEntry sdk;
    public final String account;
    /**
     * Written by record and searched by await. Both hold this object's lock, because callbacks may
     * fire from threads other than the test thread.
     */
    private final List<String> results = new ArrayList<String>();

    /**
     * The kind recorded for each callback comes from this mapping, not from the method names. For
     * example, onFailure records an init result and onResumed records a pay result. onStatus
     * stores the age as the code and leaves the text empty.
     */
    public final StatusCallback2 callback = new StatusCallback2() {
        public void onFailure(String msg, int code) { record("init", code, msg); }
        public void onSuccess(String json, int code) { record("login", code, json); }
        public void onResumed(String json, int code) { record("pay", code, json); }
        public void onSuspend(String msg, int code) { record("exit", code, msg); }
        public void onFinish(String json, int code) { record("switch", code, json); }
        public void onStart(String msg, int code) { record("logout", code, msg); }
        public void onStatus(int age) { record("realname", age, ""); }
        public void onCancel(String msg, int code) { record("cancel", code, msg); }
    };

    public GameSession(SdkFlag flag, int code) throws Exception {
        // The backend starts first, because charge() reads backend.url() to build the notify URL.
        backend = FusionBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The wifi is set as the active network, so the SDK sees a connected network in its
        // environment checks.
        shadowOf(wifi).setExtraInfo("\"wifi\"");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // The meta-data key prefix depends on the flag: KKK gives "3KWAN", FISH gives "FISH", and
        // any other flag gives "JCPlay". With KKK and code 11, "3KWAN_Platform_ChanleId" is set to
        // 11.
        String prefix = flag == SdkFlag.KKK ? "3KWAN" : flag == SdkFlag.FISH ? "FISH" : "JCPlay";
        meta.putInt(prefix + "_GAMEID", 1001);
        meta.putInt(prefix + "_PackageID", 2001);
        meta.putInt(prefix + "_Platform_ChanleId", code);
        StandIn.reset();
        account = "player" + code;
        StandIn.signIn(account);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new SdkEntry(activity, flag);
        // initApplication is called after the meta-data and sign-in are in place, so it sees this
        // session's setup.
        sdk.initApplication(app);
    }

    private synchronized void record(String kind, int code, String text) {
        results.add(kind + " " + code + " " + text);
    }

    /** Runs the main Looper until a result of this kind arrives, and returns it (taken off the list). */
    public String await(String kind) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (this) {
                for (int i = 0; i < results.size(); i++) {
                    // The trailing space keeps one kind from matching another kind that merely
                    // begins with the same letters.
                    if (results.get(i).startsWith(kind + " ")) {
                        // Removing the entry lets the next await of the same kind wait for a fresh
                        // answer, as in awaitLogin's retry loop.
                        return results.remove(i);
                    }
                }
            }
            // The short sleep gives worker threads time to finish and post to the main Looper
            // before the next idle.
            Thread.sleep(20);
        }
        fail("no " + kind + " result; got " + results);
        return null;
    }

    /** Lets the main Looper and the SDK's worker threads run for a while. */
    public void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The do-while idles the Looper at least once, even when millis is zero or negative.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    public String init() throws InterruptedException {
        SdkInitInfo info = new SdkInitInfo();
        info.setRate(10);
        info.setProductName("gold");
        sdk.initSdk(activity, info, callback);
        return await("init");
    }

    public String login() throws InterruptedException {
        sdk.login(activity, new SdkLoginInfo());
        return awaitLogin();
    }

    /** The login result; a login sent while the server init runs is answered "延迟登录" and retried by the controller. */
    public String awaitLogin() throws InterruptedException {
        String result = await("login");
        while (result.endsWith("延迟登录")) {
            result = await("login");
        }
        return result;
    }

    /** Pays through SdkEntry and waits for the channel's answer. */
    public String pay(int amount) throws InterruptedException {
        sdk.pay(activity, charge(amount));
        return await("pay");
    }

    /** Asks the channel's exit dialog (StandIn.exit() makes the choice) and waits for its answer. */
    public String exit() throws InterruptedException {
        assertTrue("the channel has an exit dialog", sdk.isSupported(activity));
        return await("exit");
    }

    public SdkExtendData role() {
        SdkExtendData data = new SdkExtendData();
        data.setServceId("1");
        data.setServceName("s1");
        data.setRoleId("r1");
        data.setRoleName("hero");
        data.setRoleLevel("10");
        data.setVipLevel("1");
        data.setUserMoney("100");
        // The creation time is given in whole seconds since the epoch.
        data.setRoleCTime(String.valueOf(System.currentTimeMillis() / 1000));
        return data;
    }

    public SdkChargeInfo charge(int amount) {
        SdkChargeInfo info = new SdkChargeInfo();
        info.setAmount(amount);
        info.setRate(10);
        info.setProductName("60 gold");
        info.setProductId("gold60");
        info.setServerId("1");
        info.setServerName("s1");
        info.setRoleId("r1");
        info.setRoleName("hero");
        info.setRoleLevel("10");
        info.setVipLevel("1");
        info.setLastMoney("100");
        info.setCallBackInfo("cp-data");
        info.setCallbackURL(backend.url() + "cp/notify");
        return info;
    }

    /** The channel plug-in that SdkEntry's controller runs. */
    public Object plugin() throws ReflectiveOperationException {
        // SdkEntry keeps its controller in a private field named impl, so it is read through
        // reflection and cast to CommonSdkController.
        java.lang.reflect.Field impl = SdkEntry.class.getDeclaredField("impl");
        impl.setAccessible(true);
        return ((CommonSdkController) impl.get(sdk)).sdkImpl;
    }

    /** The worker threads that still sit in Looper.loop(). */
    public Set<Thread> loopingThreads() {
        Set<Thread> looping = new HashSet<Thread>();
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : t.getValue()) {
                // The current thread is skipped. HashSet drops the duplicate entries a thread
                // would add if loop appears more than once in its stack.
                if (t.getKey() != Thread.currentThread() && frame.toString().startsWith("android.os.Looper.loop(")) {
                    looping.add(t.getKey());
                }
            }
        }
        return looping;
    }

    public void close() {
        backend.stop();
        StandIn.reset();
    }
}
