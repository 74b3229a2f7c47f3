/*
 * Shows an image notice in a dialog with no title and a transparent background, built from layout
 * and view ids looked up by name. The image comes from the url argument through ApiClient's cached
 * loader. Tapping the image dismisses the dialog, logs the click and opens the notice link;
 * tapping the close icon only dismisses. The click handler reads the notice id, link and open type
 * from KkkService.initResult, so that result must be set before the image is tapped.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.draritro.sdk.KkkService;
import cn.draritro.sdk.WebviewPageActivity;
import cn.draritro.sdk.api.ApiClient;

class NoticeDialog extends Dialog {

	public NoticeDialog(final Activity context, final Context appContext,
			String url, String orderCode, String noticeId) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// This must run before the setContentView call at the end of the constructor, because
		// Android rejects window features requested after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = LayoutInflater.from(appContext);
		View layout = inflater.inflate(ResourceLookup.getResourceId(appContext, "kkk_notice_ad",
				"layout"), null);
		ImageView close = (ImageView) layout.findViewById(ResourceLookup.getResourceId(appContext,
				"kkk_notice_ad_close", "id"));
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isShowing()) {
					dismiss();
				}
			}
		});

		final ImageView showimg = (ImageView) layout.findViewById(ResourceLookup.getResourceId(
				appContext, "kkk_notice_ad_img", "id"));
		showimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isShowing()) {
					dismiss();
				}
				ApiClient.getInstance(appContext).sendNoticeLog(1,
						KkkService.initResult.getInitNotice().getNoticeId(), 0);
				// Open type "1" hands the link to any app that handles ACTION_VIEW; every other
				// value opens it in WebviewPageActivity with flag 1.
				if ("1".equals(KkkService.initResult.getInitNotice().getOpenType())) {
					Uri uri = Uri.parse(KkkService.initResult.getInitNotice().getNoticeUrl());
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					appContext.startActivity(it);
				} else {
					Intent it = new Intent(appContext, WebviewPageActivity.class);
					it.putExtra("webview_url", KkkService.initResult.getInitNotice().getNoticeUrl());
					it.putExtra("flag", 1);
					appContext.startActivity(it);
				}
			}
		});
		// A failed image load is only logged, and the dialog still shows without the image.
		try {
			ApiClient.getInstance(appContext).loadImageCached(url, showimg, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.setContentView(layout);
	}
}
