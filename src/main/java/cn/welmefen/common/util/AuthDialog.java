/*
 * Displays a full-screen login dialog that works in one of two modes. In button mode it shows two
 * image buttons; in auto-login mode it shows a countdown line and two underlined links, one to log
 * in directly and one to switch accounts. show() switches to button mode, clears the flags and
 * increments countdownGeneration. showAutoLogin() then starts a background thread that ticks once
 * a second and, unless cancelled or superseded by a later show, posts message 0 so the handler
 * hides the dialog and calls LoginListener2.onLogin. isLogin and isCancel are read and written
 * both by that thread and by the UI thread. setLoginListener must be called before either link is
 * tapped.
 */
package cn.welmefen.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;

public class AuthDialog extends Dialog {
    private Button loginButton;
    private Button switchButton;
    private TextView countdownText;
    private TextView switchAccountText;
    private TextView directLoginText;
    /** 是否点击了登录按钮 */
    private boolean isLogin = false;
    /** 是否调用了取消登录按钮 */
    private boolean isCancel = false;
    /** 当前倒计时的序号，每次展示时递增 */
    private volatile int countdownGeneration = 0;
    /**
     * Callback for both links and for automatic login. The handler checks it for null, but the two
     * link click handlers call it directly.
     */
    LoginListener2 listener;
    /**
     * Handler() binds to the looper of the thread that constructs the dialog, so the dialog must
     * be created on a looper thread, normally the UI thread. The countdown thread posts here so
     * that view changes run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                // The what-1 message carries the remaining seconds as a boxed Integer. Its text
                // replaces the authorization message that showAutoLogin set.
                int num = (int) msg.obj;
                countdownText.setText(num + "秒后自动登录");

            } else if (msg.what == 0) {
                // Setting isLogin here also makes a running countdown thread stop at its next
                // check.
                isLogin = true;
                AuthDialog.this.hide();
                if (listener != null) {
                    listener.onLogin();
                }
            }
        }

    };

    public AuthDialog(Context context, SdkFlag flag) {
        super(context);
        buildLayout(flag);
    }

    /**
     * Sizes are given in dp and converted to pixels for the current display. Portrait gives
     * buttons 180×60 dp and landscape gives 185×60 dp.
     */
    private void buildLayout(SdkFlag flag) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int rotaion1Width = 180;
        int rotaion1Height = 60;
        int rotaion1TopMargin = 20;
        int rotaion0BottomMargin = 40;
        int resId = 0;
        int qqResId = 0;
        int wxResId = 0;
        // An orientation value of 1 is Configuration.ORIENTATION_PORTRAIT.
        if (1 == getContext().getResources().getConfiguration().orientation) {
            // 竖屏
            rotaion1TopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rotaion1TopMargin,
                    getContext().getResources().getDisplayMetrics());
            rotaion1Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rotaion1Height,
                    getContext().getResources().getDisplayMetrics());
            rotaion1Width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rotaion1Width,
                    getContext().getResources().getDisplayMetrics());

        } else {
            // 横屏
            rotaion1Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getContext().getResources().getDisplayMetrics());
            rotaion1Width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 185,
                    getContext().getResources().getDisplayMetrics());
            rotaion0BottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    getContext().getResources().getDisplayMetrics());

        }
        // Only KKK, FISH and JCPLAY choose drawables. Any other flag, or a name getIdentifier
        // cannot find, leaves the id at 0, and setBackgroundResource(0) then shows no background.
        switch (flag) {
            case KKK:
                resId = getContext().getResources().getIdentifier("kkk_qq_login_bg", "drawable", getContext().getPackageName());
                qqResId = getContext().getResources().getIdentifier("kkk_qqlogin_btn_selector", "drawable", getContext().getPackageName());
                wxResId = getContext().getResources().getIdentifier("kkk_wxlogin_btn_selector", "drawable", getContext().getPackageName());
                break;
            case FISH:
            case JCPLAY:
                resId = getContext().getResources().getIdentifier("fish_qq_login_bg", "drawable", getContext().getPackageName());
                qqResId = getContext().getResources().getIdentifier("fish_qqlogin_btn_selector", "drawable", getContext().getPackageName());
                wxResId = getContext().getResources().getIdentifier("fish_wxlogin_btn_selector", "drawable", getContext().getPackageName());
                break;

        }


        LinearLayout container1 = new LinearLayout(getContext());
        container1.setOrientation(LinearLayout.VERTICAL);

        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams rl5 = new LinearLayout.LayoutParams(-1, -1);
        container1.setBackgroundResource(resId);

        container1.setLayoutParams(rl5);

        // container
        RelativeLayout container = new RelativeLayout(getContext());
        // The inner layout takes its fixed size from the display's pixel size at the moment it is
        // built.
        container.setLayoutParams(new RelativeLayout.LayoutParams(
                getContext().getResources().getDisplayMetrics().widthPixels, getContext().getResources().getDisplayMetrics().heightPixels));

        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(rotaion1Width, rotaion1Height);

        rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl1.addRule(RelativeLayout.CENTER_VERTICAL);

        loginButton = new Button(getContext());
        // Ids 4 to 7 are only used by the RelativeLayout rules in this layout. Id 7 anchors the
        // switch-account and countdown texts, so changing directLoginText's id means updating the
        // BELOW and ABOVE rules too.
        loginButton.setId(4);
        loginButton.setLayoutParams(rl1);
        loginButton.setBackgroundResource(qqResId);
        container.addView(loginButton);

        // switch
        RelativeLayout.LayoutParams dp1 = new RelativeLayout.LayoutParams(rotaion1Width, rotaion1Height);
        dp1.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (1 == getContext().getResources().getConfiguration().orientation) {
            // 竖屏
            dp1.topMargin = getContext().getResources().getDisplayMetrics().heightPixels / 2
                    + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                    getContext().getResources().getDisplayMetrics());

        } else {

            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getContext().getResources().getDisplayMetrics());
            // 横屏
            dp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            dp1.bottomMargin = value;

        }

        switchButton = new Button(getContext());
        switchButton.setLayoutParams(dp1);
        switchButton.setBackgroundResource(wxResId);
        container.addView(switchButton);

        // 直接登录
        RelativeLayout.LayoutParams zjdl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        zjdl.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These margins are raw pixels, not dp.
        zjdl.setMargins(0, 40, 0, 40);

        directLoginText = new TextView(getContext());
        directLoginText.setId(7);
        directLoginText.setText("直接登录");
        directLoginText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        directLoginText.getPaint().setFakeBoldText(true);
        directLoginText.setLayoutParams(zjdl);
        directLoginText.setTextColor(Color.parseColor("#FD9027"));
        directLoginText.setTextSize(18);
        directLoginText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once this sets isLogin, a running countdown thread that reaches its next check
                // breaks out and skips posting message 0, so that thread does not call onLogin a
                // second time.
                AuthDialog.this.hide();
                isLogin = true;
                listener.onLogin();
            }
        });
        container.addView(directLoginText);

        // 切换账号
        RelativeLayout.LayoutParams qhzh = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        qhzh.addRule(RelativeLayout.BELOW, 7);
        qhzh.addRule(RelativeLayout.CENTER_IN_PARENT);
        qhzh.setMargins(0, 20, 0, 0);

        switchAccountText = new TextView(getContext());
        switchAccountText.setId(5);
        switchAccountText.setText("切换账号");
        switchAccountText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        switchAccountText.getPaint().setFakeBoldText(true);
        switchAccountText.setLayoutParams(qhzh);
        switchAccountText.setTextColor(Color.parseColor("#FD9027"));
        switchAccountText.setTextSize(18);
        switchAccountText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets isCancel so the countdown thread breaks and skips automatic login. The
                // dialog stays on screen, so the listener must hide or re-show it.
                isCancel = true;
                listener.onSwitchAccount();
            }
        });
        container.addView(switchAccountText);

        // 倒计时文案
        RelativeLayout.LayoutParams rl4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The countdown text sits just above directLoginText, id 7, with a 20 px gap.
        rl4.addRule(RelativeLayout.ABOVE, 7);
        rl4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl4.setMargins(0, 0, 0, 20);

        countdownText = new TextView(getContext());
        countdownText.setId(6);
        countdownText.setLayoutParams(rl4);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setTextSize(18);
        container.addView(countdownText);

        container1.addView(container);

        setContentView(container1);
    }

    public void setLoginClickListener(View.OnClickListener loginListener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (loginListener != null) {
            loginButton.setOnClickListener(loginListener);
        }
    }

    public void setSwitchClickListener(View.OnClickListener switchListener) {
        if (switchListener != null) {
            switchButton.setOnClickListener(switchListener);
        }
    }

    /** 展示对话框 */
    @Override
    public void show() {
        // Incrementing the generation makes a countdown thread started by an earlier showAutoLogin
        // return at its next tick. Clearing the two flags lets the next countdown run, and
        // resetView returns the dialog to button mode.
        super.show();
        countdownGeneration++;
        isLogin = false;
        isCancel = false;
        resetView();
    }

    /** 恢复原状 */
    public void resetView() {
        // buildLayout always creates these views. The null checks only guard calls made before
        // layout.
        if (countdownText != null) {
            countdownText.setVisibility(View.GONE);
        }
        if (switchAccountText != null) {
            switchAccountText.setVisibility(View.GONE);
        }
        if (directLoginText != null) {
            directLoginText.setVisibility(View.GONE);
        }
        loginButton.setVisibility(View.VISIBLE);
        switchButton.setVisibility(View.VISIBLE);
    }

    /**
     * 展示倒计时对话框
     *
     * @param qqInfo 用户qq相应信息
     */
    public void showAutoLogin(String qqInfo) {
        // show() has to run first. It resets the view and increments the generation, so calling it
        // after the lines below would hide the countdown views again and strand the captured
        // generation.
        show();
        if (countdownText != null) {
            countdownText.setVisibility(View.VISIBLE);
            countdownText.setText(qqInfo + "已授权，将自动登录游戏");
        }
        if (switchAccountText != null) {
            switchAccountText.setVisibility(View.VISIBLE);
        }
        if (directLoginText != null) {
            directLoginText.setVisibility(View.VISIBLE);
        }
        loginButton.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);
        // The value captured here lets the thread notice a later show() and return without acting.
        final int generation = countdownGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There are four iterations that each sleep one second first, so "3秒后自动登录" appears
                // after 1 s, then 2, 1 and 0. The login message is posted after about 4 s.
                for (int i = 3; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = i;
                        // This check runs after the sleep and before posting, so a superseded
                        // thread posts neither stale text nor a login.
                        if (generation != countdownGeneration) {
                            return;
                        }
                        if (isLogin) {
                            DebugLog.log("dialog -> 提前自动登录");
                            break;
                        }
                        if (isCancel) {
                            DebugLog.log("dialog -> 取消自动登录");
                            break;
                        }
                        handler.sendMessage(message);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Automatic login needs three things: no cancel, no newer show(), and no login
                // already done by a link, the handler or loginNow.
                if (!isCancel && generation == countdownGeneration) {
                    if (!isLogin) {
                        isLogin = true;
                        handler.sendEmptyMessage(0);
                    }
                }
            }
        }).start();
    }

    public void setLoginListener(LoginListener2 listener) {
        this.listener = listener;
    }

    /**
     * onLogin fires on direct login, on loginNow and when the countdown ends. onSwitchAccount
     * fires when the switch-account link is tapped.
     */
    public interface LoginListener2 {
        void onLogin();

        void onSwitchAccount();
    }

    /** 立即触发调用登录回调 */
    public void loginNow() {
        isLogin = true;
        handler.sendEmptyMessage(0);
    }

    /** 取消调用自动登录 */
    public void cancelAutoLogin() {
        // Only sets the flag: the countdown stops at its next tick and the dialog stays visible.
        isCancel = true;
    }
}
