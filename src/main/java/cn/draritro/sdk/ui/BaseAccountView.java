/*
 * Base class for account-centre pages. Each constructor picks up the hosting AccountActivity when
 * the view's context is one, and the two helpers show a failure or success tip dialog after user
 * info has been saved.
 */
package cn.draritro.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.draritro.sdk.AccountActivity;
import cn.draritro.sdk.util.DialogFactory;

/**
 * A page of the account centre: knows its AccountActivity and shows the save results.
 */
public class BaseAccountView extends FrameLayout {

    protected Dialog loadDialog;
    protected AccountActivity accountActivity;

    public BaseAccountView(Context context) {
        super(context);
        init(context);
    }

    public BaseAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseAccountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Leaves accountActivity null when the view is built under any other context, so subclasses
     * have to check it before use.
     */
    private void init(Context context) {
        if (context instanceof AccountActivity) {
            accountActivity = (AccountActivity) context;
        }
    }

    public void showSaveUserinfoErr() {
        DialogFactory.createTipsDialog(getContext(), "提示", "保存失败, 请稍后重试", "好的");
    }

    /** Tells the callback once the user has closed the success dialog. */
    public void showSaveUserinfoOk(final HintDialogCallback callback) {
        // Only the confirm button reaches the callback, and a null callback is allowed and
        // skipped.
        TipsDialog dialog = DialogFactory.createTipsDialog(getContext(), "提示", "保存成功", "好的");
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
    }
}
