/*
 * Runs the account centre screen: a bottom tab bar picks a root page, and further pages are pushed
 * over it on a stack in viewStack. Only the top page is attached to the content frame. Clicks from
 * the tabs, the close button, the my-account entries and the embedded real-name form all arrive at
 * onClick, which tells them apart by Integer view tags. The start extras choose the first tab and
 * an optional page. selectTab resets the stack to one root page, and the bottom bar shows again
 * only when the stack is back to one page.
 */
package cn.draritro.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.draritro.sdk.ui.UserInfoUpdateView;
import cn.draritro.sdk.ui.account.RealNameInfoView;
import cn.draritro.sdk.util.ResourceLookup;
import cn.draritro.sdk.util.StatLogUtil;

import java.util.LinkedList;

/**
 * The account centre: tabs 0 hot tweets, 1 gift packages, 2 strategy, 3 my account, over a stack
 * of pages. Page 1 of my account is the real-name form, page 2 the charge limit. The hot, gift
 * and strategy lists come from the server, which the first commit leaves blank, so those tabs
 * show that there is no data.
 */
public class AccountActivity extends Activity implements View.OnClickListener {

    /** The profile UserInfoUpdateView edits; null until the server hands one. */
    public static UserInfo user;

    public static class UserInfo {
        public String gender;
        public String job;
        public String birthday;
        public String province;
        public String city;
    }

    /**
     * Indexed by tab number, so the order must stay hot, gift, strategy, my account; onCreate tags
     * each tab with 100 plus its index.
     */
    private static final String[] TAB_IDS = { "kkk_account_tab_hot", "kkk_account_tab_gift",
            "kkk_account_tab_gonglue", "kkk_account_tab_my" };

    /**
     * The top page is at the head, because push and peek both work on the first element.
     */
    private final LinkedList<View> viewStack = new LinkedList<View>();
    private FrameLayout content;
    private View bottom;
    private TextView[] tabs = new TextView[4];
    private RealNameInfoView realNameView;

    public static void startAccountActivity(Context context, int tab) {
        startAccountActivity(context, tab, 0, null);
    }

    /**
     * The tab and page extras are put after the caller's extras, so they replace any keys of the
     * same name there. FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the
     * screen.
     */
    public static void startAccountActivity(Context context, int tab, int page, Bundle extras) {
        Intent intent = new Intent(context, AccountActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("tab", tab);
        intent.putExtra("page", page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceLookup.getResourceId(this, "kkk_account", "layout"));
        content = (FrameLayout) findViewById(ResourceLookup.getResourceId(this, "kkk_account_content", "id"));
        bottom = findViewById(ResourceLookup.getResourceId(this, "kkk_account_bottom", "id"));
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = (TextView) findViewById(ResourceLookup.getResourceId(this, TAB_IDS[i], "id"));
            // Tab 2, for example, gets tag 102, which onClick turns back into selectTab(102 -
            // 100).
            tabs[i].setTag(100 + i);
            tabs[i].setOnClickListener(this);
        }
        View close = findViewById(ResourceLookup.getResourceId(this, "kkk_account_close", "id"));
        close.setTag(99);
        close.setOnClickListener(this);

        // Missing extras default to the my-account tab and page 0, and page 0 pushes nothing over
        // the tab root.
        selectTab(getIntent().getIntExtra("tab", 3));
        showPage(getIntent().getIntExtra("page", 0));
    }

    private void selectTab(int tab) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        StatLogUtil.recordMenuClick(this, tab);
        // Dropping every page first means a tab switch never leaves another tab's pages to go back
        // to.
        viewStack.clear();
        pushView(tab == 3 ? myAccountView() : inflate("kkk_account_nodata"));
        showBottom();
    }

    private void showPage(int page) {
        if (page == 1) {
            // Kept in a field so that tag 14 from the form can reach it; mode 2 here, while the
            // login screen opens the same form with mode 1.
            realNameView = new RealNameInfoView(this, this, 2);
            pushView(realNameView.view);
        } else if (page == 2) {
            View limitView = inflate("kkk_account_charge_limit");
            TextView value = (TextView) ResourceLookup.findViewByName(limitView, this,
                    "kkk_account_charge_limit_value", "id");
            // Without a session the limit shows as a dash instead of a number.
            value.setText(KkkService.mSession != null ? String.valueOf(KkkService.mSession.chargeLimit) : "-");
            pushView(limitView);
        }
    }

    private View inflate(String layout) {
        // The view is not attached to content here, because pushView adds it; content still
        // supplies its layout params.
        return LayoutInflater.from(this).inflate(ResourceLookup.getResourceId(this, layout, "layout"), content, false);
    }

    private View myAccountView() {
        View view = inflate("kkk_account_my");
        TextView name = (TextView) ResourceLookup.findViewByName(view, this, "kkk_account_my_name", "id");
        TextView phone = (TextView) ResourceLookup.findViewByName(view, this, "kkk_account_my_phone", "id");
        TextView realName = (TextView) ResourceLookup.findViewByName(view, this, "kkk_account_my_real_name", "id");
        if (KkkService.mSession != null) {
            name.setText(KkkService.mSession.userName);
            phone.setText(KkkService.mSession.mobile);
            realName.setText(KkkService.mSession.realNameStatus == 1 ? "已实名" : "未实名");
        }
        // Entry i gets tag 200 + pages[i]: 200 opens the profile editor, and 201 and 202 go to
        // showPage(1) and showPage(2).
        int[] pages = { 0, 1, 2 };
        String[] ids = { "kkk_account_my_info", "kkk_account_my_real_name_add", "kkk_account_my_charge_limit" };
        for (int i = 0; i < ids.length; i++) {
            View entry = ResourceLookup.findViewByName(view, this, ids[i], "id");
            entry.setTag(200 + pages[i]);
            entry.setOnClickListener(this);
        }
        return view;
    }

    private void pushView(View view) {
        viewStack.push(view);
        content.removeAllViews();
        content.addView(view);
        // Any page above the tab root hides the bottom bar; only selectTab and onBackPressed show
        // it again.
        if (viewStack.size() > 1) {
            bottom.setVisibility(View.GONE);
        }
    }

    /** Back to the page under the top one; leaves the centre from its tab page. */
    public void popViewFromStack() {
        // With only the root left, going back closes the centre instead of emptying the stack.
        if (viewStack.size() <= 1) {
            finish();
            return;
        }
        viewStack.pop();
        content.removeAllViews();
        content.addView(viewStack.peek());
    }

    public void showBottom() {
        bottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        popViewFromStack();
        // Example: with the charge limit over my account, back pops to one page, so the tab bar
        // comes back.
        if (viewStack.size() == 1) {
            showBottom();
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable view wired to this listener must carry an Integer tag, or the cast
        // fails.
        int tag = (Integer) v.getTag();
        if (tag == 99) {
            finish();
        } else if (tag >= 100 && tag < 104) {
            selectTab(tag - 100);
        } else if (tag == 200) {
            pushView(new UserInfoUpdateView(this));
        } else if (tag == 201 || tag == 202) {
            showPage(tag - 200);
        } else if (tag == 14) {
            // Relies on showPage(1) having created realNameView before the form can send tag 14.
            realNameView.updateFloatViewState(this);
        } else if (tag == 21) {
            // the real-name form went through
            if (KkkService.commonCallBack != null && KkkService.mSession != null) {
                KkkService.commonCallBack.realNameOnFinish(KkkService.mSession.age);
            }
            // Rebuilds the my-account tab, so the real-name status is read again from the session.
            selectTab(3);
        }
    }
}
