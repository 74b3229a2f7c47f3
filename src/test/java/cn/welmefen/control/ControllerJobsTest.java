/*
 * Drives the controller's side jobs through SdkEntry under Robolectric, each test building a fresh
 * GameSession on a channel code and playing it against the test backend, whose recorded requests
 * the assertions read back. The session field and the texts list are the shared state: tearDown
 * closes the session, and the share callback appends to texts. waitUntil is the one polling loop:
 * it runs session.settle in 50 ms steps until a condition holds or 10 s pass, and heard and
 * nextStarted are built on it. Each test assigns session before calling id, meta, nextStarted or
 * waitUntil, since all of them dereference it.
 */
package cn.welmefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import backend.FusionBackend;
import cn.draritro.commonsdk.GmPageActivity;
import cn.draritro.commonsdk.WelcomeAcitivity;
import cn.draritro.data.DataManager;
import cn.draritro.data.bean.EventBean;
import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.KkkTestState;
import cn.draritro.sdk.LoginActivity;
import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.ui.account.LoginView2;
import cn.draritro.sdk.ui.floatview.FloatBallView;
import cn.draritro.sdk.util.SdCardStorage;
import cn.welmefen.common.entry.CommonBackLoginInfo;
import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.entry.SdkInitInfo;
import cn.welmefen.common.entry.SdkLoginInfo;
import cn.welmefen.common.plugin.PermissionCallback;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.util.NoticeAdDialog;
import cn.welmefen.common.util.PermissionsGrantActivity;

/**
 * The controller's other jobs, each from SdkEntry to its end against the backend stand-in: update,
 * notice, maintenance, GM and web page, bind phone, permissions, splash, events, error reports, and
 * on channel 0 the account SDK's user centre and float ball.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerJobsTest {

    private GameSession session;
    /**
     * Synchronized so that appends from the callback and the size check in heard do not race when
     * they run on different threads.
     */
    private final List<String> texts = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Records each callback as one string ("result <code> <msg>", "text <text>" or "image"), so
     * tests can compare the whole list's toString, e.g. "[text 0, text 1]".
     */
    private final ShareCallback share = new ShareCallback() {
        public void onResult(String msg, int code) { texts.add("result " + code + " " + msg); }
        public void onTextReady(String text) { texts.add("text " + text); }
        public void onImageReady(Bitmap bitmap) { texts.add("image"); }
    };

    @After
    public void tearDown() {
        // A test that fails before assigning session leaves it null, and there is then nothing to
        // close.
        if (session != null) {
            session.close();
        }
    }

    /** Runs the main Looper until the share callback has heard n things, and returns what it heard. */
    private String heard(final int n) throws Exception {
        // On timeout this still returns what was heard so far, so the following assertEquals fails
        // with the actual list instead of hanging.
        waitUntil(() -> texts.size() >= n);
        return texts.toString();
    }

    private int id(String name) {
        // Resolves a view id by name at run time; an unknown name gives 0, findViewById(0) returns
        // null, and the following click or cast throws.
        return session.activity.getResources().getIdentifier(name, "id", session.activity.getPackageName());
    }

    private Bundle meta() {
        // The live meta-data Bundle of the app's package info: values put here are seen by later
        // reads, so tests put them before init.
        return shadowOf(session.activity.getPackageManager())
                .getInternalMutablePackageInfo(session.activity.getPackageName()).applicationInfo.metaData;
    }

    /** Runs the main Looper (and lets the SDK's threads work) until the condition holds, 10 s at most. */
    private void waitUntil(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 10 s; the condition is checked before each settle, so a condition
        // that already holds costs no settling.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            session.settle(50);
        }
    }

    private Intent nextStarted() throws Exception {
        // One-element array because the lambda may only capture effectively final locals;
        // getNextStartedActivity removes the Intent it returns, so the lambda must keep it.
        // Returns null if nothing started within 10 s.
        final Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(session.activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static String time(long offsetMillis) {
        // Local time shifted by the offset, e.g. -3600000 gives the time one hour ago in
        // "yyyy-MM-dd HH:mm:ss".
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void updateDownloadsThePackageAndReportsEachStep() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        // An update with update_type 2 and task_id 7, whose package URL points at the test
        // backend, so the download statistics can be matched by task id.
        session.backend.setUpdate(new JSONObject().put("is_update", 1).put("update_url", session.backend.url() + "file/game_v2.apk")
                .put("is_auto_cfg", 0).put("update_type", 2).put("task_id", 7).put("title", "新版本").put("content", "<p>更新内容</p>"));
        // initSdk is called directly rather than session.init so the test can work the update
        // dialog before waiting for the init result.
        session.sdk.initSdk(session.activity, initInfo(), session.callback);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("新版本", ((TextView) dialog.findViewById(id("kkk_dialog_title"))).getText().toString());

        // Starts the download; the install button becomes visible only when it has finished, which
        // the seek bar at 100 confirms.
        dialog.findViewById(id("kkk_btn_qianggeng")).performClick();
        waitUntil(() -> dialog.findViewById(id("kkk_install_apk")).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dialog.findViewById(id("kkk_install_apk")).getVisibility());
        assertEquals(100, ((SeekBar) dialog.findViewById(id("kkk_seekbar"))).getProgress());
        File apk = new File(session.activity.getCacheDir(), "game_v2_.apk");
        // The package is saved in the cache dir under the name with a trailing underscore, and its
        // 100000 bytes must all have arrived.
        assertEquals(100000, apk.length());
        // Three statistics calls are expected, opt_type 1, 2 and 3 in that order, each carrying
        // task id 7.
        waitUntil(() -> session.backend.requests(FusionBackend.DOWNLOAD_STAT).size() == 3);
        List<String> steps = new ArrayList<String>();
        for (Map<String, String> stat : session.backend.requests(FusionBackend.DOWNLOAD_STAT)) {
            steps.add(stat.get("opt_type") + " " + stat.get("task_id"));
        }
        assertEquals("[1 7, 2 7, 3 7]", steps.toString());

        // not installed now: the game goes on, and init ends
        dialog.findViewById(id("kkk_btn_cancel")).performClick();
        assertTrue(session.await("init").startsWith("init 0 "));
    }

    @Test
    public void noticeShowsTheImageOpensItsPageAndStopsLogin() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        // is_intercept_login "1" is what makes the later login answer -1 instead of signing in.
        session.backend.setNotice(new JSONObject().put("title", "活动").put("content", "新活动").put("url_type", "0")
                .put("url", session.backend.url() + "page/event").put("image", session.backend.url() + "file/notice.png")
                .put("image_land", session.backend.url() + "file/notice_land.png").put("type", "1").put("show_count", "0")
                .put("is_intercept_login", "1"));
        assertTrue(session.init().startsWith("init 0 "));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof NoticeAdDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        final ImageView image = (ImageView) dialog.findViewById(id("kkk_commonsdk_notice_ad_img"));
        // The image loads asynchronously; the wait ends only once a decoded bitmap is set, not on
        // the placeholder.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // the stand-in's 64x32 image (not the square no-data picture), decoded at half size
        assertEquals("32x16", bitmap.getWidth() + "x" + bitmap.getHeight());

        assertEquals("login -1 初始化返回拦截登陆", session.login());

        // Clicking the notice image opens its url in GmPageActivity, passing the URL and the SDK
        // flag as extras.
        image.performClick();
        Intent page = nextStarted();
        assertEquals(GmPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(session.backend.url() + "page/event", page.getStringExtra("gm_url"));
        assertEquals(SdkFlag.KKK, page.getSerializableExtra("sdkFlag"));
    }

    @Test
    public void downtimeShowsTheMaintenanceNoticeAndFailsInit() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        // The window runs from one hour before now to one hour after, so the current time falls
        // inside it.
        session.backend.setDowntime(time(-3600000), time(3600000), "停机维护中");
        // the channel's init answers at once, the maintenance check after it
        assertEquals("init 0 初始化成功", session.init());
        // A second init result arrives after the first, carrying the maintenance failure.
        assertEquals("init -1 服务器维护", session.await("init"));
        // Lets the main Looper show the maintenance dialog before it is read.
        session.settle(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("公告", ((TextView) dialog.findViewById(id("kkk_commonsdk_tv_title"))).getText().toString());
        assertEquals("停机维护中", ((TextView) dialog.findViewById(id("kkk_commonsdk_tv_content"))).getText().toString());
        // With maintenance in force the backend's init request is never sent.
        assertEquals(0, session.backend.requests(FusionBackend.INIT).size());
    }

    @Test
    public void gmPageIsAskedOfTheBackendAndTheWebPageGoesBackAndCloses() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        session.init();
        session.login();
        // The role submitted here supplies role_id r1, which the GM URL request must carry.
        session.sdk.submitExtendDataInfo(session.activity, session.role());
        // An Intent without gm_url makes the controller fetch the GM URL from the backend and put
        // it on the Intent it starts.
        session.sdk.startIntent(session.activity, new Intent(session.activity, WebActivity.class));
        Intent page = nextStarted();
        assertNotNull(page);
        assertEquals("r1", session.backend.requests(FusionBackend.GM_URL).get(0).get("role_id"));
        String url = page.getStringExtra("gm_url");
        assertTrue(url, url.startsWith(session.backend.url() + "page/gm?user_id=" + session.account));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(id("webview"));
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Back first navigates inside the WebView while it can go back, and finishes the Activity
        // only once it cannot.
        shadowOf(view).setCanGoBack(true);
        web.findViewById(id("kkk_webview_back")).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(view).setCanGoBack(false);
        web.findViewById(id("kkk_webview_back")).performClick();
        assertTrue(web.isFinishing());

        // An Intent that already carries gm_url is started as given: the GM URL request count
        // stays at one.
        Intent help = new Intent(session.activity, WebActivity.class).putExtra("gm_url", session.backend.url() + "page/help");
        session.sdk.startIntent(session.activity, help);
        assertEquals(session.backend.url() + "page/help", shadowOf(session.activity).getNextStartedActivity().getStringExtra("gm_url"));
        web = Robolectric.buildActivity(WebActivity.class, help).setup().get();
        web.findViewById(id("kkk_close")).performClick();
        assertTrue(web.isFinishing());
        assertEquals(1, session.backend.requests(FusionBackend.GM_URL).size());
    }

    @Test
    public void bindPhonePageOpensAndTheBindStateFollowsTheBackend() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        session.init();
        session.login();
        // Opens the bind-phone page and keeps the callback in SdkEntry.pendingCallback for the
        // bind-state queries.
        session.sdk.shareWithIntent(session.activity, share, new Intent(session.activity, WebActivity.class));
        Intent page = nextStarted();
        assertNotNull(page);
        String url = page.getStringExtra("gm_url");
        assertTrue(url, url.startsWith(session.backend.url() + "page/bind_phone?guid="));
        assertEquals(share, SdkEntry.pendingCallback);

        // Each removeShareCallback here makes a bind-state query whose answer arrives as a text: 0
        // before binding, 1 after.
        session.sdk.removeShareCallback(share);
        assertEquals("[text 0]", heard(1));
        // the player binds the phone on the page
        InputStream in = new URL(url).openStream();
        in.close();
        session.sdk.removeShareCallback(share);
        assertEquals("[text 0, text 1]", heard(2));
        // The bind request must carry the logged-in user's guid.
        assertEquals(CommonBackLoginInfo.getInstance().guid, session.backend.requests(FusionBackend.BIND_PHONE_URL).get(0).get("guid"));
    }

    @Test
    public void permissionsAreAskedAndTheAnswerReported() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        final List<String> answer = new ArrayList<String>();
        String[] asked = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO };
        // The callback receives granted and denied permissions as separate arrays, in the order
        // they were asked.
        session.sdk.requestPermissionsWithCallback(session.activity, asked, new PermissionCallback() {
            @Override
            public void onPermissionResult(String[] granted, String[] denied) {
                answer.add(java.util.Arrays.toString(granted) + " " + java.util.Arrays.toString(denied));
            }
        });
        Intent intent = shadowOf(session.activity).getNextStartedActivity();
        assertEquals(PermissionsGrantActivity.class.getName(), intent.getComponent().getClassName());
        PermissionsGrantActivity grant = Robolectric.buildActivity(PermissionsGrantActivity.class, intent).setup().get();
        assertEquals(java.util.Arrays.toString(asked), java.util.Arrays.toString(
                shadowOf(grant).getLastRequestedPermission().requestedPermissions));
        // Grants CAMERA and denies RECORD_AUDIO, giving "[android.permission.CAMERA]
        // [android.permission.RECORD_AUDIO]"; the grant Activity then finishes.
        grant.onRequestPermissionsResult(shadowOf(grant).getLastRequestedPermission().requestCode, asked,
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
        assertEquals("[[android.permission.CAMERA] [android.permission.RECORD_AUDIO]]", answer.toString());
        assertTrue(grant.isFinishing());
    }

    @Test
    public void splashShowsTheLogoThenCallsTheGameBack() throws Exception {
        session = new GameSession(SdkFlag.KKK, 3);
        // The logo flag is read when WelcomeAcitivity is set up, so it is put before the Activity
        // is built.
        meta().putBoolean("3KWAN_HasLogo", true);
        WelcomeAcitivity welcome = Robolectric.buildActivity(WelcomeAcitivity.class).setup().get();
        session.sdk.setShareCallback(welcome, share);
        assertTrue(((ViewGroup) welcome.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        // Nothing is reported while the logo is shown; only after the main Looper's clock is moved
        // 2000 ms ahead does the callback hear "text null".
        assertTrue(texts.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("[text null]", heard(1));
    }

    @Test
    public void trackedEventsReachTheAnalyticsWithTheirFields() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        // Both lists are cleared so that the tracked event's index is known; trackEvent appends to
        // eventIds and events together, so the last index of one matches the other.
        DataManager.getInstance().eventIds.clear();
        DataManager.getInstance().events.clear();
        session.init();
        session.login();
        Map<String, String> fields = new HashMap<String, String>();
        fields.put("server_id", "s9");
        fields.put("role_id", "r9");
        fields.put("role_level", "12");
        session.sdk.trackEvent(session.activity, "level_up", fields);
        int last = DataManager.getInstance().eventIds.size() - 1;
        assertEquals("level_up", DataManager.getInstance().eventIds.get(last));
        EventBean event = DataManager.getInstance().events.get(last);
        assertEquals("1001", event.gameId);
        assertEquals(session.account, event.userId);
        assertEquals("s9 r9 12", event.serverId + " " + event.roleId + " " + event.roleLevel);
        // The init itself also recorded its own event.
        assertTrue(DataManager.getInstance().eventIds.contains("sdk_event_sdk_init_ok"));
    }

    @Test
    public void aFailedServerInitStillGivesTheChannelsInitAndLetsLoginProceed() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        // With the backend down, init still reports the channel's success and shows a toast for
        // the failed server init.
        session.backend.setDown(true);
        assertEquals("init 0 初始化成功", session.init());
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("融合sdk初始化失败"));
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("融合sdk初始化失败"));
        // The backend is brought back before login so the login verification succeeds.
        session.backend.setDown(false);
        assertTrue(session.login().startsWith("login 0 "));
    }

    @Test
    public void aFailedBackendCallIsCachedAndSentOnTheNextInit() throws Exception {
        session = new GameSession(SdkFlag.KKK, 11);
        session.backend.setDown(true);
        session.sdk.initSdk(session.activity, initInfo(), session.callback);
        // the failed downtime call is cached, and sending it fails while the backend is down
        waitUntil(() -> !session.backend.requests(FusionBackend.ERROR_LOG).isEmpty());
        // The cached error's send is attempted while the backend is down, so nothing is stored.
        assertTrue(session.backend.errorLogs().isEmpty());

        session.backend.setDown(false);
        // A second SdkEntry acts as the next launch; initApplication runs before initSdk, and its
        // init sends the cached errors.
        SdkEntry next = new SdkEntry(session.activity, SdkFlag.KKK);
        next.initApplication(RuntimeEnvironment.getApplication());
        next.initSdk(session.activity, initInfo(), session.callback);
        assertTrue(session.await("init").startsWith("init 0 "));
        // the first cached error (the downtime call) goes at once, the others 10 s apart
        waitUntil(() -> sentDowntimeError(session.backend));
        assertTrue(session.backend.errorLogs().toString(), sentDowntimeError(session.backend));
    }

    @Test
    public void userCentreAndFloatBallOfTheAccountSdk() throws Exception {
        // Resets the account SDK's state from earlier tests and marks external storage mounted so
        // the init data below can be saved there.
        KkkTestState.reset();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        session = new GameSession(SdkFlag.KKK, 0);
        meta().putInt("3KWAN_AppID", 1001);
        String init = new JSONObject().put("init_notice", "").put("login_notice", "").put("menu", "")
                .put("phone_login_cfg", 1).put("reg_auto_passwd_cfg", 0).put("reg_ui_cfg", 0)
                .put("xieyi_url", "").put("help_url", "").put("forget_url", "").put("wx_app_name", "")
                .put("wx_code", "").put("sdk_view", 1).toString();
        // Cached init data with sdk_view 1; the account SDK reads it since its own server call
        // never answers.
        SdCardStorage.saveInitData(session.activity, KkkTestState.envelope(init, "1700000456"));
        // the fusion init reaches the account SDK's init, whose server call (blank URL) never answers
        session.sdk.initSdk(session.activity, initInfo(), session.callback);
        // Waits both for the account SDK to report installed and for the one fusion init request.
        waitUntil(() -> session.sdk.isInstalled(session.activity) && session.backend.requests(FusionBackend.INIT).size() == 1);
        assertEquals(1, session.backend.requests(FusionBackend.INIT).size());

        session.sdk.isExitEnabled(session.activity);
        // Before login the user centre refuses with a toast asking to log in first.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        session.sdk.login(session.activity, new SdkLoginInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // the login screen ends with this account
        String answer = new LoginView2(session.activity).decryptData(KkkTestState.envelope(KkkTestState.user(4711, "alice01"), "1700000789"));
        ApiClient.getInstance(session.activity).handleLoginResult(null, 0, answer);
        Activity loginScreen = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginView2(loginScreen).finishLogin(loginScreen, null);
        String login = session.await("login");
        assertTrue(login, login.startsWith("login 0 ") && login.contains("u4711"));

        // After login the same call opens AccountActivity, the user centre.
        session.sdk.isExitEnabled(session.activity);
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The debug switch shows and hides the float ball in the game's window.
        session.sdk.setDebug(session.activity, true);
        assertEquals(View.VISIBLE, ball().getVisibility());
        session.sdk.setDebug(session.activity, false);
        assertEquals(View.GONE, ball().getVisibility());
    }

    private static boolean sentDowntimeError(FusionBackend backend) throws Exception {
        // True only for an error log whose url is the backend's downtime URL under kkk/online/ and
        // whose error is "http status 503"; false when no log matches, including when there are
        // none.
        for (JSONObject log : backend.errorLogs()) {
            if (log.getString("url").equals(backend.url() + "kkk/online/" + FusionBackend.DOWNTIME)
                    && log.getString("error").equals("http status 503")) {
                return true;
            }
        }
        return false;
    }

    /** The float ball that the account SDK added to the game's window. */
    private View ball() {
        // Searches the views added to the game's window; returns null if no float ball was added,
        // so the visibility checks then throw.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(session.activity.getWindowManager())).getViews()) {
            if (view instanceof FloatBallView) {
                return view;
            }
        }
        return null;
    }

    private static SdkInitInfo initInfo() {
        // A new init info each call, with rate 10 and product name gold.
        SdkInitInfo info = new SdkInitInfo();
        info.setRate(10);
        info.setProductName("gold");
        return info;
    }
}
