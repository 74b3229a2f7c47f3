/*
 * A confirmation dialog made of a title and two clickable text views, inflated from layout and id
 * names resolved at runtime in the context's package. createDialog builds one that the back key
 * cancels but a touch outside does not, and applies the title and both listeners.
 */
package cn.welmefen.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class ExitDialog extends Dialog {
	
	private TextView titleText;
	private TextView okButton;
	private TextView cancelButton;
	
	public ExitDialog(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		// Replaces the default window background with an empty drawable, so only the layout's own
		// background shows.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Must precede setContentView, after which Android rejects window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(context.getResources().getIdentifier("kkk_commonsdk_quxuan_exit_dialog", "layout", context.getPackageName()));
		titleText = (TextView) findViewById(context.getResources().getIdentifier("kkk_commonsdk_quxuan_exit_title", "id", context.getPackageName()));
		okButton = (TextView) findViewById(context.getResources().getIdentifier("kkk_commonsdk_quxuan_exit_ok", "id", context.getPackageName()));
		cancelButton = (TextView) findViewById(context.getResources().getIdentifier("kkk_commonsdk_quxuan_exit_cancel", "id", context.getPackageName()));
	}
	
	public static Dialog createDialog(Context context, String titleText, View.OnClickListener okListener, View.OnClickListener cancelListener){

		ExitDialog dialog=new ExitDialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setTitleText(titleText);
		dialog.setClickListeners(okListener, cancelListener);
		
		return dialog;
	}

	public void setTitleText(String title) {
		// A null or empty title keeps whatever text the layout defines.
		if(!TextUtils.isEmpty(title)){
			titleText.setText(title);	
		}
		
	}

	public void setClickListeners(View.OnClickListener okListener, View.OnClickListener cancelListener) {
		
		// Neither view is null-checked here, so the layout must contain both ids.
		okButton.setOnClickListener(okListener);
		cancelButton.setOnClickListener(cancelListener);
	}

}
