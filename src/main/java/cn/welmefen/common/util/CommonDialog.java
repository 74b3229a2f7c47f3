/*
 * Builds a notice dialog with a title, a scrolling body made from HTML content, and either one
 * action button or a left/right button pair. The static factories create the dialog. Its
 * constructor loads one of two layout families chosen by the SdkFlag and caches the views in
 * fields. The setters then fill those views, so they depend on setupViews having run first. In
 * createDialog the action button closes the dialog, calls the caller's listener, or opens a link,
 * either in an external app or in a web activity picked by the same flag.
 */
package cn.welmefen.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.fish.common.FishWebActivity;
import cn.welmefen.common.entry.SdkFlag;
import cn.jcplay.common.JCPlayWebActivity;
import cn.draritro.commonsdk.GmPageActivity;

public class CommonDialog extends Dialog {
    /**
     * Kept from setupViews so setContentText can cast it to Activity to read the screen size.
     */
    Context context;

    /**
     * Filled by id in setupViews; the setters use these without null checks.
     */
    public TextView titleView = null;
    public ScrollView scrollView = null;
    public TextView contentView = null;
    public TextView actionView = null;
    public TextView leftView = null;
    public TextView rightView = null;

    private ImageView closeView = null;

    /**
     * Holds the left and right buttons; showDualButtons shows it in place of actionView.
     */
    private LinearLayout buttonLayout = null;

    /**
     * Picks the layout family in setupViews and the web activity class when a link of type "0" is
     * clicked.
     */
    SdkFlag sdkFlag;

    /**
     * @param context 调用此方法的Activity
     * @param actionUrl 点击跳转链接的地址
     * @param title 标题
     * @param content 正文
     * @param clickListener 按钮事件
     * @param actionType 跳转方式
     * @param flag SDK标识
     * @param actionText 按钮文字
     * @return 创建好了的dialog
     */
    public static Dialog createSimpleDialog(final Context context, final String actionUrl, String title, 
            String content, final View.OnClickListener clickListener, final String actionType, final SdkFlag flag, String actionText) {
        // Both side listeners are null, so the dual-button branch in createDialog never runs and
        // only the single action button is used.
        return createDialog(context, actionUrl, title, content, clickListener,
                actionType, flag, null, null, actionText);
    }

    /**
     * @param context 调用此方法的Activity
     * @param actionUrl 点击跳转链接的地址
     * @param title 标题
     * @param content 正文
     * @param clickListener 按钮事件
     * @param actionType 跳转方式
     * @param flag SDK标识
     * @param leftListener 左侧按钮事件
     * @param rightListener 右侧按钮事件
     * @param actionText 按钮文字
     * @return 创建好了的dialog
     */
    public static Dialog createDialog(final Context context, final String actionUrl, String title, String content,
            final View.OnClickListener clickListener, final String actionType, final SdkFlag flag, View.OnClickListener leftListener, View.OnClickListener rightListener, String actionText) {
        final CommonDialog dialog = new CommonDialog(context,flag);
        // Cancelable is true, but the key listener from setupViews consumes the back key, so back
        // does not close the dialog; the button handlers that call dismiss() do.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        dialog.setTitleText(title);
        dialog.setContentText(content);

        // With a link, setActionUrl installs its navigating listener. A non-null clickListener
        // then replaces it, because a view keeps only one click listener, so this button no longer
        // opens the link.
        if (!TextUtils.isEmpty(actionUrl)) {
            dialog.setActionUrl(context, actionUrl, actionType, actionText);//设置跳转链接
            if (clickListener != null) dialog.setActionListener(clickListener);
        }else {
            // Without a link, a null or empty actionText falls back to the default label, while
            // setActionUrl replaces only null.
            if (actionText!=null && !actionText.isEmpty()) dialog.setActionText(actionText);
            else dialog.setActionText("我知道了");
            View.OnClickListener defaultClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.isShowing())dialog.dismiss();
                }
            };
            // The fallback listener only dismisses, so by default the button just closes the
            // dialog.
            dialog.setActionListener(clickListener==null?defaultClickListener:clickListener);
        }
        // Both side listeners must be non-null. If either is null, showDualButtons is not called
        // and the single action button stays as set above.
        if (leftListener != null && rightListener != null){
            dialog.showDualButtons();
            dialog.setButtonListeners(leftListener,rightListener);
        }
        return dialog;
    }

    public CommonDialog(Context context, SdkFlag flag) {
        super(context);
        setupViews(context,flag);
    }

    /**
     * Runs from the constructor; every setter relies on the view fields it fills.
     */
    public void setupViews(Context context, SdkFlag flag) {
        this.context = context;
        // An empty BitmapDrawable replaces the window's default background, so only what the
        // layout draws is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.sdkFlag = flag;
        // A null flag makes this switch throw NullPointerException. Views are resolved by name at
        // run time through getIdentifier, so the layouts and ids must exist under exactly these
        // names in the context's package. FISH and JCPLAY share the fish_ resources.
        switch (flag){
            case KKK:
                setContentView(context.getResources().getIdentifier("kkk_commonsdk_dialog", "layout", context.getPackageName()));
                this.titleView = (TextView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_tv_title", "id", context.getPackageName()));
                this.scrollView = (ScrollView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_sv", "id", context.getPackageName()));
                this.contentView = (TextView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_tv_content", "id", context.getPackageName()));
                this.actionView = (TextView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_tv_action", "id", context.getPackageName()));
                this.closeView = (ImageView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_iv_close", "id", context.getPackageName()));
                this.buttonLayout = (LinearLayout) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_ll_action", "id", context.getPackageName()));
                this.leftView = (TextView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_tv_left", "id", context.getPackageName()));
                this.rightView = (TextView) this.findViewById(context.getResources().getIdentifier("kkk_commonsdk_tv_right", "id", context.getPackageName()));
                break;
            case FISH:
                setContentView(context.getResources().getIdentifier("fish_commonsdk_dialog", "layout", context.getPackageName()));
                this.titleView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_title", "id", context.getPackageName()));
                this.scrollView = (ScrollView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_sv","id",context.getPackageName()));
                this.contentView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_content", "id", context.getPackageName()));
                this.actionView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_action", "id", context.getPackageName()));
                this.closeView = (ImageView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_iv_close", "id", context.getPackageName()));
                this.buttonLayout = (LinearLayout) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_ll_action", "id", context.getPackageName()));
                this.leftView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_left", "id", context.getPackageName()));
                this.rightView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_right", "id", context.getPackageName()));
                break;
            case JCPLAY:
                setContentView(context.getResources().getIdentifier("fish_commonsdk_dialog", "layout", context.getPackageName()));
                this.titleView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_title", "id", context.getPackageName()));
                this.scrollView = (ScrollView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_sv","id",context.getPackageName()));
                this.contentView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_content", "id", context.getPackageName()));
                this.actionView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_action", "id", context.getPackageName()));
                this.closeView = (ImageView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_iv_close", "id", context.getPackageName()));
                this.buttonLayout = (LinearLayout) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_ll_action", "id", context.getPackageName()));
                this.leftView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_left", "id", context.getPackageName()));
                this.rightView = (TextView) this.findViewById(context.getResources().getIdentifier("fish_commonsdk_tv_right", "id", context.getPackageName()));
                break;
        }

        // The close icon is hidden, yet it still gets a dismiss listener below, so making it
        // visible is enough to enable it.
        this.closeView.setVisibility(View.GONE);

        this.setCanceledOnTouchOutside(false);

        // Returning true for KEYCODE_BACK consumes the key before the dialog's default handling,
        // so back never cancels it; other keys pass through.
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                }
                return false;
            }
        });
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialog.this.dismiss();
            }
        });
    }
    @SuppressWarnings("deprecation")
    public void setTitleText(String title) {
        this.titleView.setText(title);
    }

    /**
     * Shows content as plain text: Html.fromHtml drops the markup and the result is trimmed. Null
     * or empty content leaves the old text in place but still resizes the scroll view.
     */
    @SuppressWarnings("deprecation")
    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.contentView.setText(Html.fromHtml(content).toString().trim());
        }
        if (scrollView != null) {
            // Stays in effect when the size lookup fails, for example when context is not an
            // Activity and the cast throws ClassCastException.
            int maxHeight = 600;
            try{
                int screenHeight = DeviceInfo.getScreenHeight((Activity)context);
                int screenWidth = DeviceInfo.getScreenWidth((Activity)context);
                maxHeight = screenWidth > screenHeight ? 400:600;
            }catch (Exception e){
                e.printStackTrace();
            }
            // Empty content counts as no characters. The height is estimated from
            // about 18 characters per line at 54 px per line, with at least 3 lines. For example,
            // 100 characters gives 100/18+1=6 lines, or 324 px, capped at 400 in landscape and 600
            // in portrait.
            int len = (TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString().trim()).length()/18 + 1;//预估行数
            // Content under 36 characters gives 1 or 2 estimated lines, which is raised to 3, so
            // the minimum height is 162 px.
            if (len <= 2) len = 3;//至少显示3行
            int realHeight = len * 54;
            if (realHeight > maxHeight) realHeight = maxHeight;
            // Width -1 is MATCH_PARENT. These params replace any set in XML, so the scroll view
            // must sit in a RelativeLayout and is anchored again below the title. Heights are raw
            // pixels, not scaled by density.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, realHeight);
            params.addRule(RelativeLayout.BELOW,titleView.getId());
            scrollView.setLayoutParams(params);
        }
    }

    public void setActionText(String actionText) {
        this.actionView.setText(actionText);
    }

    public void showDualButtons() {
        actionView.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces any listener already on the action view, including the link handler from
     * setActionUrl.
     */
    public void setActionListener(View.OnClickListener actionListener) {
        this.actionView.setOnClickListener(actionListener);
    }
    public void setButtonListeners(View.OnClickListener leftClickListener,View.OnClickListener rightClickListener){
        this.leftView.setOnClickListener(leftClickListener);
        this.rightView.setOnClickListener(rightClickListener);
    }

    /**
     * Only a null actionText gets the default label; an empty string is shown as empty.
     */
    public void setActionUrl(final Context context, final String actionUrl,
            final String actionType, String actionText) {
        if (actionText==null){
            actionText = "查看详情";
        }
        this.setActionText(actionText);
        this.setActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before launching, so the dialog closes whether or not the target can
                // be opened.
                if (isShowing()) dismiss();
                if (!TextUtils.isEmpty(actionUrl)) {
                    // actionType must be non-null here. "1" opens the URL with ACTION_VIEW in any
                    // app that handles it, "0" opens the web activity chosen by sdkFlag, and any
                    // other value only dismisses.
                    if (actionType.equals("1")) {
                        //跳转外部浏览器
                        Uri url = Uri.parse(actionUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        context.startActivity(intent);
                    } else if (actionType.equals("0")) {
                        //跳转WebActivity
                        Intent intent = new Intent();
                        switch (sdkFlag){
                            case FISH:
                                intent.setClass(context, FishWebActivity.class);
                                break;
                            case KKK:
                                intent.setClass(context, GmPageActivity.class);
                                break;
                            case JCPLAY:
                                intent.setClass(context, JCPlayWebActivity.class);
                                break;
                            default:
                                break;
                        }

                        // Checks whether the explicit activity is declared. An undeclared one
                        // would make startActivity throw ActivityNotFoundException, so a toast is
                        // shown instead.
                        int size = context.getPackageManager().queryIntentActivities(intent, 0).size();
                        if (size == 0){
                            ToastUtil.showShort(context,"WebActivity未配置");
                        }else {
                            // The link travels under the key "gm_url" and the flag as a
                            // Serializable extra, since enums are Serializable.
                            intent.putExtra("gm_url", actionUrl);
                            intent.putExtra("sdkFlag",sdkFlag);
                            context.startActivity(intent);
                        }

                    }
                }
            }
        });
    }
}
