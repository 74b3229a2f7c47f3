/*
 * Builds, configures and immediately shows the SDK's loading, tips and notice dialogs, then
 * returns the shown instance. Layouts and styles come from resContext, which may differ from the
 * context the dialog belongs to; single-context overloads pass the same context for both. When
 * PackageUtil.useKkkStyle accepts the pair, the dialog is built with the "KKKDialog" style
 * resource looked up in resContext. Each public creator adds FLAG_NOT_FOCUSABLE before show(), and
 * after show() runs PackageUtil.refreshDecorView on the decor view before clearing the flag.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.draritro.sdk.ui.TipsDialog;

public class DialogFactory {
	/**
	 * The dismiss listener stops the frame animation, and the animation starts only after show(),
	 * so it runs while the dialog is visible; the returned Dialog is the LoadingDialog itself.
	 */
	public static Dialog createLoadingDialog(Context context, Context resContext, String message, boolean cancelable) {
		final LoadingDialog loadingDialog;
		if (PackageUtil.useKkkStyle(context, resContext)) {
			loadingDialog = new LoadingDialog(context,resContext, ResourceLookup.getResourceId(resContext, "KKKDialog", "style"));
		} else {
			loadingDialog = new LoadingDialog(context, resContext);
		}

		loadingDialog.setMessage(message);

		loadingDialog.setCancelable(cancelable);
		// The back key dismisses it only when cancelable is true, and a touch outside never does.
		loadingDialog.setCanceledOnTouchOutside(false);

		loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				loadingDialog.stopAnimation();
			}
		});
		// keep the window unfocusable while showing, then refresh the decor view
		Window window = loadingDialog.getWindow();
        // decorView stays null when there is no window, and then neither the refresh nor the flag
        // clearing runs.
        View decorView = null;
		if (window != null) {
		    window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            decorView = window.getDecorView();
		}
        loadingDialog.show();
        if (window != null) {
            PackageUtil.refreshDecorView(decorView);
		    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        loadingDialog.startAnimation();

		return loadingDialog;
	}

	public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
		return createLoadingDialog(context, context, message, cancelable);
	}

	/**
	 * Button flags are (action = true, cancel = false), with an empty cancel label.
	 */
	public static TipsDialog createTipsDialog(Activity activity, Context resContext, String title, String message, String actionButtonText) {
		return buildTipsDialog(activity,resContext,true,false,title,message,actionButtonText,"");
	}
	/**
	 * Button flags are (action = false, cancel = true); actionButtonText is still passed to the
	 * dialog.
	 */
	public static TipsDialog createTipsDialogWithCancel(Activity activity, Context resContext, String title, String message, String actionButtonText, String cancelButtonText) {
		return buildTipsDialog(activity,resContext,false,true,title,message,actionButtonText,cancelButtonText);
	}

	/**
	 * Returns null without building anything when either context is null; otherwise the dialog is
	 * already showing when returned.
	 */
	private static TipsDialog buildTipsDialog(Context context, Context resContext, boolean isHasActionBtn, boolean isHasCancelBtn, String title, String message, String actionButtonText, String cancelButtonText) {
		TipsDialog dialog = null;
		if (context != null && resContext != null) {
			if (PackageUtil.useKkkStyle(context, resContext)) {
				dialog = new TipsDialog(context, resContext, isHasActionBtn, isHasCancelBtn, ResourceLookup.getResourceId(resContext, "KKKDialog", "style"));
			} else {
				dialog = new TipsDialog(context, resContext, isHasActionBtn, isHasCancelBtn);
			}

			dialog.setTitleText(title);
			dialog.setContentText(message);
			dialog.setActionText(actionButtonText);
			dialog.setCancelText(cancelButtonText);
			Window window = dialog.getWindow();
			View decorView = null;
			if (window != null) {
				window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

				decorView = window.getDecorView();
			}
			dialog.show();
			if (window != null) {
                PackageUtil.refreshDecorView(decorView);
				window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			}
		}
		return dialog;
	}
	
	public static TipsDialog createTipsDialog(Context context, String title, String message, String actionButtonText) {
		return buildTipsDialog(context, context, true, false, title, message, actionButtonText, "");
	}
	public static TipsDialog createTipsDialogWithCancel(Context context, String title, String message, String actionButtonText, String cancelButtonText) {
		return buildTipsDialog(context, context, false, true, title, message, actionButtonText, cancelButtonText);
	}

	/**
	 * NoticeDialog receives the texts in its constructor; the back key can cancel it, but a touch
	 * outside cannot.
	 */
	public static Dialog createInfoDialog(Activity activity, Context resContext, String title, String message, String actionButtonText) {
		final NoticeDialog dialog = new NoticeDialog(activity, resContext, title, message, actionButtonText);

		Window window;
		View decorView = null;

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		window = dialog.getWindow();
		if (window != null) {
			window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			decorView = window.getDecorView();
		}
		dialog.show();

		if (window != null) {
            PackageUtil.refreshDecorView(decorView);
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}

		return dialog;
	}

	/**
	 * Builds the same dialog as buildTipsDialog but shows it without toggling FLAG_NOT_FOCUSABLE
	 * or refreshing the decor view.
	 */
	private static TipsDialog showTipsDialog(Context context, Context resContext, boolean isHasActionBtn, boolean isHasCancelBtn, String title, String message, String actionButtonText, String cancelButtonText) {
		TipsDialog dialog = null;
		if (context != null && resContext != null) {
			if (PackageUtil.useKkkStyle(context, resContext)) {
				dialog = new TipsDialog(context, resContext, isHasActionBtn, isHasCancelBtn, ResourceLookup.getResourceId(resContext, "KKKDialog", "style"));
			} else {
				dialog = new TipsDialog(context, resContext, isHasActionBtn, isHasCancelBtn);
			}

			dialog.setTitleText(title);
			dialog.setContentText(message);
			dialog.setActionText(actionButtonText);
			dialog.setCancelText(cancelButtonText);
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Both button flags are false; only the action text is supplied.
	 */
	public static TipsDialog createTipsDialogNoCancel(Context context, String title, String message, String actionButtonText) {
		return buildTipsDialog(context, context, false, false, title, message, actionButtonText, "");
	}
}
