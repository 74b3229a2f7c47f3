/*
 * Builds in code a small modal dialog with a message and one cancel button, shown over a
 * transparent window. The constructor places both views in a white vertical LinearLayout. Pressing
 * the button cancels the dialog, while the back key does nothing.
 */
package cn.welmefen.control.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welmefen.common.util.ToolUtil;

public class CancelDialog extends Dialog{
	public Activity activity;
	private LinearLayout layout;
	private StateListDrawable buttonBackground;
	/**
	 * This constructor is package-private, and DialogHelper.showDialog creates the dialog through
	 * it and shows it.
	 */
	CancelDialog(Activity activity, String message) {
		super(activity);
		this.activity=activity;
		// A fully transparent window background means only the white layout is visible, without
		// the default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Android requires window features to be requested before content is set, so this call
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout=new LinearLayout(activity);		
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);	
		layout.setBackgroundColor(Color.WHITE);		
		// Sizes go through DensityUtil so that padding and margins scale with screen density.
		int padding=DensityUtil.dpToPx(activity, 10);
		layout.setPadding(padding, padding, padding, padding);		
		TextView tv=new TextView(activity);
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(16);
		tv.setText(message);
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin=DensityUtil.dpToPx(activity, 5);		
		layoutParams.rightMargin=DensityUtil.dpToPx(activity, 20);
		layoutParams.leftMargin=DensityUtil.dpToPx(activity, 20);	
		layoutParams.topMargin=DensityUtil.dpToPx(activity, 5);	
		layout.addView(tv, layoutParams);
		Button btnCancel=new Button(activity);
		if(buttonBackground==null)
			buttonBackground=ToolUtil.createStateDrawable(activity,0xffff7e00, 0xffe27000, 7);
		btnCancel.setBackgroundDrawable(buttonBackground);		
		layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		btnCancel.setText("取消");
		btnCancel.setTextColor(Color.WHITE);
		btnCancel.setTextSize(18);
		layoutParams.gravity=Gravity.CENTER;
		layoutParams.topMargin=DensityUtil.dpToPx(activity, 13);
		layoutParams.bottomMargin=DensityUtil.dpToPx(activity, 10);
		btnCancel.setPadding(DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 5));
		btnCancel.setOnClickListener(new CancelClickListener());		
		layout.addView(btnCancel, layoutParams);
		setContentView(layout);
	}	
	
	class CancelClickListener implements View.OnClickListener{
		public void onClick(View v) {
			// cancel() still dismisses the dialog even when setCancelable(false) is set, because
			// that setting only stops the back key and outside touches.
			cancel();
		}		
	}
	
	/**
	 * This is left empty so the back key cannot close the dialog.
	 */
	@Override
	public void onBackPressed() {
	}
}
