/*
 * Shows a title-less dialog with a title, a message, a progress bar and one image button, all
 * found by resource name in a layout inflated from the given context. Button clicks go to the
 * listener set through setBtOnclickListener, and setProgress lets a caller move the bar while the
 * dialog is up.
 */
package cn.draritro.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.draritro.sdk.util.ResourceLookup;

public class UpdateDialog extends Dialog implements OnClickListener{
	private TextView tittle;
	private TextView content;
	public ProgressBar progressBar;
	public ImageView button;
	
	private View mView;
	private View.OnClickListener listener = null;
	
	public UpdateDialog(Context context, String title, String message) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mView = getFatherView(context, "kkk_notice_action", "layout");
		setContentView(mView);
		
		tittle = (TextView) ResourceLookup.findViewByName(mView, context, "kkk_notice_action_title", "id");
		content = (TextView) ResourceLookup.findViewByName(mView, context, "kkk_notice_action_content", "id");
		button = (ImageView)ResourceLookup.findViewByName(mView, context, "kkk_notice_action_ok", "id");
		progressBar = (ProgressBar) ResourceLookup.findViewByName(mView, context, "kkk_notice_action_progress", "id");
		
		button.setOnClickListener(this);
		
		tittle.setText(title);
		content.setText(message);
	}
	
	public static View getFatherView(Context context, String name, String type){
		return LayoutInflater.from(context).inflate(getId(context, name, type), null);
	}
	public static int getId(Context context, String name, String type) {
		// Resources.getIdentifier returns 0 when the app package has no resource of that name and
		// type, and inflating id 0 in getFatherView then fails.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	@Override
	public void onClick(View v) {
		// With no listener set, button clicks do nothing and the dialog stays open.
		if(listener != null){
			listener.onClick(v);
		}
	}
	
	public void setBtOnclickListener(View.OnClickListener listener){
		this.listener = listener;
	}

	public void setProgress(int progress) {
		progressBar.setProgress(progress);
	}
}
