/*
 * Drives the account SDK's login, register, exit and account-centre screens under Robolectric and
 * checks what each one shows or reports. Each test resets SDK state, mounts external storage and
 * builds a plain host activity. Four of the six tests then write an encrypted init answer to the
 * cache, start LoginActivity through showloginView and click its views, found by resource name.
 * Login callbacks land in the results list, so an empty list proves no callback fired.
 */
package cn.draritro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.draritro.sdk.api.ApiClient;
import cn.draritro.sdk.api.ExitCallBack;
import cn.draritro.sdk.api.LoginCallBack;
import cn.draritro.sdk.ui.account.LoginView2;
import cn.draritro.sdk.util.SdCardStorage;

/**
 * The account SDK's screens through SdkCenterManger. The account server's URLs are blank, so the
 * init these screens need comes from the init cache (INIT.DAT) that a good init leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkCenterMangerTest {

    /**
     * The host activity from which the SDK calls start screens and dialogs.
     */
    private Activity game;
    /**
     * Each callback appends one line here, and tests compare the whole list as a string.
     */
    private final List<String> results = new ArrayList<String>();

    /**
     * Records code, uid and extra; time and sign are not recorded.
     */
    private final LoginCallBack loginCallBack = new LoginCallBack() {
        @Override
        public void callback(int code, String uid, String time, String sign, String extra) {
            results.add("login " + code + " " + uid + " " + extra);
        }
    };

    @Before
    public void setUp() {
        KkkTestState.reset();
        // Marks external storage as mounted before any test writes the init cache through
        // SdCardStorage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** What a good init leaves behind; reg_ui_cfg 1 offers the real-name register screen. */
    private void cachedInit(int regUiCfg) throws Exception {
        // Only phone_login_cfg, sdk_view and reg_ui_cfg get values other than blank or zero. With
        // reg_ui_cfg 0 the fast-register button opens the plain register form; with 1 it opens the
        // real-name form.
        String init = new JSONObject().put("init_notice", "").put("login_notice", "").put("menu", "")
                .put("phone_login_cfg", 1).put("reg_auto_passwd_cfg", 0).put("reg_ui_cfg", regUiCfg)
                .put("xieyi_url", "").put("help_url", "").put("forget_url", "").put("wx_app_name", "")
                .put("wx_code", "").put("sdk_view", 1).toString();
        // The init answer is stored in encrypted envelope form, with its own timestamp feeding the
        // key.
        SdCardStorage.saveInitData(game, KkkTestState.envelope(init, "1700000456"));
    }

    private int id(String name) {
        // getIdentifier gives 0 for a name it does not know.
        return game.getResources().getIdentifier(name, "id", game.getPackageName());
    }

    private LoginActivity openLogin() {
        SdkCenterManger.getInstance().showloginView(game, loginCallBack);
        // Robolectric records started intents instead of launching them, so the test builds
        // LoginActivity from the recorded intent itself.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertNotNull("the login screen was not started", intent);
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void loginScreenOpensAndRefusesAnEmptyAccountOrPassword() throws Exception {
        cachedInit(0);
        LoginActivity login = openLogin();
        type(login, id("kkk_login_account_username"), "");
        type(login, id("kkk_login_account_password"), "pw1234");
        login.findViewById(id("kkk_login_account_login")).performClick();
        // An empty user name with a filled password is refused on the spot with the expected
        // toast.
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, id("kkk_login_account_username"), "alice01");
        type(login, id("kkk_login_account_password"), "");
        login.findViewById(id("kkk_login_account_login")).performClick();
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the login callback.
        assertTrue(results.isEmpty());
    }

    @Test
    public void registerScreenProposesAnAccountAndRefusesAShortPassword() throws Exception {
        cachedInit(0);
        LoginActivity login = openLogin();
        login.findViewById(id("kkk_login_account_fast_register")).performClick();
        String proposed = ((EditText) login.findViewById(id("kkk_register_account_username"))).getText().toString();
        // The proposed name is four lowercase letters followed by four digits, for example
        // abcd1234.
        assertTrue(proposed, proposed.matches("[a-z]{4}[0-9]{4}"));

        // Five characters is below the lower bound stated in the expected toast.
        type(login, id("kkk_register_account_password"), "12345");
        login.findViewById(id("kkk_register_account_register")).performClick();
        assertEquals("登录密码需为6-20位字母或数字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneRegisterWithoutASentCodeClosesTheDialogWithTheFailureToast() throws Exception {
        cachedInit(0);
        LoginActivity login = openLogin();
        login.findViewById(id("kkk_login_account_fast_register")).performClick();
        // Switches from the account register form to the phone register form.
        login.findViewById(id("kkk_register_account_phone_register")).performClick();
        type(login, id("kkk_login_phone_number"), "13800138000");
        type(login, id("kkk_login_phone_code"), "123456");
        ((CheckBox) login.findViewById(id("kkk_login_phone_agreement"))).setChecked(true);
        login.findViewById(id("kkk_login_phone_submit")).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The server URLs are blank, so the submit fails off the main thread. The loop waits up to
        // 20 seconds, idling the main looper every 100 ms so the posted failure can dismiss the
        // dialog and show its toast.
        long end = System.currentTimeMillis() + 20000;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
        assertEquals("网络异常, 手机注册失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void realNameScreenRefusesABadIdNumber() throws Exception {
        // reg_ui_cfg 1 makes the fast-register button open the real-name form instead.
        cachedInit(1);
        LoginActivity login = openLogin();
        login.findViewById(id("kkk_login_account_fast_register")).performClick();
        type(login, id("kkk_register_real_name_account_password"), "pw1234");
        type(login, id("kkk_register_real_name"), "张三");
        // The screen must reject this 18-character number, and the expected toast reports a format
        // error.
        type(login, id("kkk_register_real_name_id_number"), "110101199003070000");
        login.findViewById(id("kkk_register_real_name_account_register")).performClick();
        assertEquals("身份证格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitDialogsCancelReportsContinue() {
        ExitCallBack exit = new ExitCallBack() {
            @Override
            public void onFinish(String data, int code) {
                results.add(code + " " + data);
            }
        };
        SdkCenterManger.getInstance().showExitView(game, exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog shows no close button.
        assertEquals(View.GONE, dialog.findViewById(id("kkk_dialog_close")).getVisibility());
        dialog.findViewById(id("kkk_dialog_cancel")).performClick();
        assertFalse(dialog.isShowing());
        // Cancel reports code 2 with the continue-playing text and closes the dialog.
        assertEquals("[2 继续游戏]", results.toString());
    }

    @Test
    public void accountCentreOpensOnTheTabAsked() throws Exception {
        SdkCenterManger.getInstance().showPersonView(game);
        // Without a session the account centre is refused with a toast, and no activity is
        // started.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(game).getNextStartedActivity());

        // a login as the login screen ends it
        String answer = new LoginView2(game).decryptData(KkkTestState.envelope(KkkTestState.user(4711, "alice01"), "1700000789"));
        // Puts the decrypted user into the session, as a server login answer would.
        ApiClient.getInstance(game).handleLoginResult(null, 0, answer);
        // reset cleared the static login callback, so the test sets it by hand before finishLogin
        // reports through it.
        KkkService.loginCallBack = loginCallBack;
        // A second activity is passed as the login screen, keeping it apart from the game
        // activity.
        Activity loginScreen = Robolectric.buildActivity(Activity.class).setup().get();
        new LoginView2(loginScreen).finishLogin(loginScreen, null);
        // The uid reported is old_id (u4711), not the numeric user_id, and extra carries the
        // success text.
        assertEquals("[login 0 u4711 登录成功]", results.toString());

        SdkCenterManger.getInstance().showPersonView(game);
        AccountActivity centre = Robolectric.buildActivity(AccountActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // With no tab given, the centre opens on the my tab and shows the session's user name.
        assertTrue(centre.findViewById(id("kkk_account_tab_my")).isSelected());
        assertEquals("alice01", ((TextView) centre.findViewById(id("kkk_account_my_name"))).getText().toString());

        // Tab index 1 selects the gift tab and leaves the my tab unselected.
        AccountActivity.startAccountActivity(game, 1);
        centre = Robolectric.buildActivity(AccountActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(centre.findViewById(id("kkk_account_tab_gift")).isSelected());
        assertFalse(centre.findViewById(id("kkk_account_tab_my")).isSelected());
    }
}
