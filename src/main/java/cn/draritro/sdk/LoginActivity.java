/*
 * Hosts the SDK's login flow in one activity: a plain FrameLayout holds one LoginView2 screen at a
 * time. Every button on those screens reports back to onClick through an Integer tag. Each tag
 * either swaps in a new screen, opens a web page, or calls a method of the current screen. Some of
 * those calls assume the current screen is a particular subclass.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cn.draritro.sdk.ui.account.AutoLoginView;
import cn.draritro.sdk.ui.account.LoginAccountView;
import cn.draritro.sdk.ui.account.LoginView2;
import cn.draritro.sdk.ui.account.PhoneLoginView;
import cn.draritro.sdk.ui.account.RealNameInfoView;
import cn.draritro.sdk.ui.account.RegisterAccountView;
import cn.draritro.sdk.ui.account.RegisterRealNameView;
import cn.draritro.sdk.util.DimenUtil;
import cn.draritro.sdk.util.ToastUtil;

/**
 * The login screens. Shows one LoginView2 screen at a time (auto login with the account used
 * last, else account login) and acts on the tags of the views they click. Extra "type" 1 is a
 * switch of account: it skips the auto login and, once someone has logged in, broadcasts
 * cn.draritro.change.user.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    private FrameLayout container;
    private LoginView2 currentView;
    private boolean switchAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(this);
        setContentView(container);
        switchAccount = getIntent().getIntExtra("type", 0) == 1;
        // Reuses a session already in memory; otherwise it loads the last account so the
        // auto-login choice below can see it.
        if (KkkService.mSession == null) {
            KkkService.autoLoadUser(this);
        }
        if (!switchAccount && KkkService.mSession != null) {
            show(new AutoLoginView(this, this));
        } else {
            show(new LoginAccountView(this, this));
        }
    }

    private void show(LoginView2 loginView) {
        // Stops a pending auto login before its screen is replaced, so it cannot finish after the
        // user has moved to another screen.
        if (currentView instanceof AutoLoginView) {
            ((AutoLoginView) currentView).cancelAutoLogin();
        }
        currentView = loginView;
        container.removeAllViews();
        // Each screen is 300dp wide and centred in the window, and its own content sets its
        // height.
        container.addView(loginView.view, new FrameLayout.LayoutParams(DimenUtil.dip2px(this, 300),
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private void openPage(String url) {
        // A null or empty link, such as when init has produced no config, shows a toast instead of
        // a blank page.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.show(this, "页面暂不可用");
            return;
        }
        Intent intent = new Intent(this, WebviewPageActivity.class);
        intent.putExtra("webview_url", url);
        intent.putExtra("flag", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The cast needs every clicked view to carry an Integer tag; unknown tags fall to default
        // and do nothing.
        int tag = (Integer) v.getTag();
        switch (tag) {
        case 1:
        case 11:
            show(new LoginAccountView(this, this));
            break;
        case 2:
            show(new PhoneLoginView(this, this, 2));
            break;
        // Tag 3 only comes from the account-login screen; the cast fails if another screen is
        // current.
        case 3:
            ((LoginAccountView) currentView).toggleAccountSelector(this);
            break;
        case 4:
            openPage(KkkService.initResult != null ? KkkService.initResult.getForgetUrl() : null);
            break;
        case 5:
        case 10:
        case 12:
        case 14:
        case 17:
            currentView.updateFloatViewState(this);
            break;
        case 6:
            show(new RegisterAccountView(this, this));
            break;
        case 7:
            openPage(KkkService.initResult != null ? KkkService.initResult.getHelpUrl() : null);
            break;
        case 8:
            show(new PhoneLoginView(this, this, 3));
            break;
        case 9:
            openPage(KkkService.initResult != null ? KkkService.initResult.getXieyiUrl() : null);
            break;
        case 13:
            ((PhoneLoginView) currentView).requestCode(this);
            break;
        case 15:
            show(new RegisterRealNameView(this, this));
            break;
        case 16:
            show(new PhoneLoginView(this, this, 5));
            break;
        case 19:
        case 20:
            // The login flow opens the real-name form in mode 1; the account centre opens it in
            // mode 2.
            show(new RealNameInfoView(this, this, 1));
            break;
        case 21:
            currentView.finishLogin(this, this);
            break;
        case 22:
            currentView.showInitNotice(this);
            break;
        case 23:
            currentView.showRealNamePrompt(this, this);
            break;
        case 24:
            currentView.onAccountLogin(this, this);
            break;
        case 25:
            currentView.registerAccount(this, this);
            break;
        case 26:
        case 27:
            // ApiClient has no bind-phone call, so there is no bind page: the login goes on.
            currentView.handleAfterLogin(tag == 26 ? 1 : 0, this, this);
            break;
        case 28:
            ((LoginAccountView) currentView).clearUsername();
            break;
        default:
            break;
        }
    }

    /** Logging in is what leaves this screen. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void finish() {
        // The change-user broadcast goes out only when this screen was opened to switch accounts
        // and a login has succeeded by the time it closes.
        if (switchAccount && KkkService.isLogin) {
            sendBroadcast(new Intent("cn.draritro.change.user"));
        }
        super.finish();
    }
}
