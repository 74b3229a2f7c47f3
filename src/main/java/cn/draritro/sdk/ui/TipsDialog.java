/*
 * Shows a centered, title-less tip dialog with a title, content text, a confirm button and
 * optional close and cancel controls. initView inflates a layout found by resource name, hides the
 * controls the caller turned off and wires each button. Each button cancels the dialog if it is
 * showing, then calls its listener if one was set. The back key is swallowed, so the dialog closes
 * only through these buttons.
 */
package cn.draritro.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.sdk.util.ResourceLookup;

public class TipsDialog extends Dialog {
	// 关闭
	private ImageView close;
	// 标题
	private TextView title;
	// 内容
	private TextView content;
	// 按钮
	private TextView action;
	// 取消
	private TextView cancel;
	// 关闭监听
	private TipsCloseListener closeListener;
	// 确定按钮指令监听
	private TipsActionListener actionListener;
	// 取消指令监听
	private TipsCancelListener cancelListener;

	/**
	 * act backs the dialog window, while context is used only to inflate the layout and resolve
	 * resource names. requestWindowFeature must come before initView calls setContentView, because
	 * Android rejects window features requested after content is set.
	 */
	public TipsDialog(Context act, Context context, Boolean showClose, Boolean showCancel) {
		super(act);
		setCanceledOnTouchOutside(false);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView(context, showClose, showCancel);
	}

	/**
	 * Unlike the other constructor, this one leaves the window background to the theme.
	 */
	public TipsDialog(Context act, Context context, Boolean showClose, Boolean showCancel, int theme) {
		super(act, theme);
		setCanceledOnTouchOutside(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView(context, showClose, showCancel);
	}

	/** 初始化布局 */
	private void initView(Context context, Boolean showClose, Boolean showCancel) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View container =
				inflater.inflate(ResourceLookup.getResourceId(context, "kkk_dialog_tips", "layout"), null);
		setContentView(container);

		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		if (lp != null) {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.CENTER;
		}

		// 关闭
		close = findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_close", "id"));
		// 标题
		title = findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_title", "id"));
		// 内容
		content = findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_content", "id"));
		// 按钮
		action = findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_action", "id"));
		// 按钮间分隔线
		ImageView vertical =
				findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_action_line", "id"));
		// 取消
		cancel = findViewById(ResourceLookup.getResourceId(context, "kkk_dialog_cancel", "id"));

		// showClose and showCancel are boxed Booleans, so passing null throws a
		// NullPointerException when they are unboxed here.
		if (!showClose) {
			close.setVisibility(View.GONE);
		}
		// Hiding cancel also hides the divider line, so the confirm button stands alone.
		if (!showCancel) {
			cancel.setVisibility(View.GONE);
			vertical.setVisibility(View.GONE);
		}

		// 关闭按钮点击事件
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					// Dialog.cancel also notifies any DialogInterface.OnCancelListener set on the
					// base class, which is separate from the three Tips listeners.
					cancel();
				}
				if (closeListener != null) {
					closeListener.onClose();
				}
			}
		});

		// 确定按钮点击事件
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					cancel();
				}
				if (actionListener != null) {
					actionListener.onConfirm();
				}
			}
		});

		// 取消按钮点击事件
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isShowing()) {
					cancel();
				}
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
			}
		});
	}

	// 按返回键不会退出窗口
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the dialog open. Every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 设置按钮字段 */
	public void setActionText(String str) {
		// Null or empty text keeps the label from the layout, so callers can pass null to keep the
		// default.
		if (!TextUtils.isEmpty(str)) {
			action.setText(str);
		}
	}

	/** 设置取消按钮字段 */
	public void setCancelText(String str) {
		if (!TextUtils.isEmpty(str)) {
			cancel.setText(str);
		}
	}

	/** 设置内容字段 */
	public void setContentText(String str) {
		if (!TextUtils.isEmpty(str)) {
			// The string is parsed as HTML and flattened to plain text, so tags are dropped
			// instead of rendered as styling, and the result is trimmed.
			content.setText(Html.fromHtml(str).toString().trim());
		}
	}

	/** 取消按钮监听 */
	public void setOnCancelListener(TipsCancelListener listener) {
		// This overloads Dialog.setOnCancelListener rather than overriding it, and this listener
		// fires only from the cancel button.
		cancelListener = listener;
	}

	/** 关闭弹窗监听 */
	public void setOnCloseListener(TipsCloseListener listener) {
		closeListener = listener;
	}

	/** 确定按钮监听 */
	public void setOnConfirmListener(TipsActionListener listener) {
		actionListener = listener;
	}

	/** 设置标题字段 */
	public void setTitleText(String str) {
		if (!TextUtils.isEmpty(str)) {
			title.setText(str);
		}
	}

	/** 关闭弹窗监听 */
	public interface TipsCloseListener {
		void onClose();
	}

	/** 确定按钮监听 */
	public interface TipsActionListener {
		void onConfirm();
	}

	/** 取消按钮监听 */
	public interface TipsCancelListener {
		void onCancel();
	}
}
