/*
 * Shows a title, a message and buttons in a borderless dialog with no title bar. Both constructors
 * run init, which inflates the kkk_hint_dialog layout through the given resource context and keeps
 * each child view; the setters then fill in text and listeners. showBottomAction hides the single
 * action button and shows the left/right pair instead, and showCloseImage reveals a close icon
 * that only dismisses the dialog.
 */
package cn.draritro.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.draritro.sdk.util.ResourceLookup;

/**
 * The charge checks' hint: title, content and either one action or a left/right pair, with an
 * optional close icon. Built on the host Activity, with views from the resource context.
 */
public class BaseHintDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private Button actionView;
    private View bottomView;
    private Button leftView;
    private Button rightView;
    private View closeView;

    /** For a landscape game. */
    public BaseHintDialog(Activity host, Context context) {
        // The dialog belongs to the host Activity's window, while its views come from the separate
        // context passed to init.
        super(host);
        init(context);
    }

    /** For a portrait game, with a dialog theme (0 is the default). */
    public BaseHintDialog(Activity host, Context context, int theme) {
        super(host, theme);
        init(context);
    }

    private void init(Context context) {
        // Has to run before setContentView below, because window features cannot be requested once
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, which removes the default dialog frame so only the
        // layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Only outside taps are blocked; Back still cancels the dialog because Dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        // Resources are looked up by name in the given context rather than through R, so the
        // layout and every id below must exist under these names there.
        View layout = LayoutInflater.from(context).inflate(
                ResourceLookup.getResourceId(context, "kkk_hint_dialog", "layout"), null);
        titleView = (TextView) ResourceLookup.findViewByName(layout, context, "kkk_hint_title", "id");
        contentView = (TextView) ResourceLookup.findViewByName(layout, context, "kkk_hint_content", "id");
        actionView = (Button) ResourceLookup.findViewByName(layout, context, "kkk_hint_action", "id");
        bottomView = ResourceLookup.findViewByName(layout, context, "kkk_hint_bottom", "id");
        leftView = (Button) ResourceLookup.findViewByName(layout, context, "kkk_hint_left", "id");
        rightView = (Button) ResourceLookup.findViewByName(layout, context, "kkk_hint_right", "id");
        closeView = ResourceLookup.findViewByName(layout, context, "kkk_hint_close", "id");
        // The close icon dismisses without any callback; it only shows after showCloseImage.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setAction(String action) {
        actionView.setText(action);
    }

    /**
     * Only sets the labels of the pair; call showBottomAction to make the pair visible.
     */
    public void setAction(String left, String right) {
        leftView.setText(left);
        rightView.setText(right);
    }

    /**
     * Listener for the single action button; the dialog stays open after a click unless the
     * listener dismisses it.
     */
    public void setActionClick(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }

    public void setBottomActionClick(View.OnClickListener left, View.OnClickListener right) {
        leftView.setOnClickListener(left);
        rightView.setOnClickListener(right);
    }

    /** The left/right pair in place of the single action. */
    public void showBottomAction() {
        actionView.setVisibility(View.GONE);
        bottomView.setVisibility(View.VISIBLE);
    }

    public void showCloseImage() {
        closeView.setVisibility(View.VISIBLE);
    }
}
