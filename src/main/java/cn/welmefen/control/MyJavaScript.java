package cn.welmefen.control;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.util.DebugLog;

/**
 * The object WebActivity hands its pages as "KKKINTESDK". Pages call it from the WebView's
 * JavaScript thread; each call is passed on on the main thread.
 */
public class MyJavaScript {

	private ShareCallback callback;
	private WebActivity.ReserveSuccessListener reserveListener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public MyJavaScript(ShareCallback callback, WebActivity.ReserveSuccessListener reserveListener) {
		this.callback = callback;
		this.reserveListener = reserveListener;
	}

	/** The bind-phone page's result text, e.g. the bound number. */
	@JavascriptInterface
	public void bindPhoneSuccess(final String result) {
		DebugLog.log("js bindPhoneSuccess " + result);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A call that arrives with no callback is logged and then dropped.
				if (callback != null) {
					callback.onTextReady(result);
				}
			}
		});
	}

	/** A page's failure or other result, with its code. */
	@JavascriptInterface
	public void onResult(final String msg, final int code) {
		DebugLog.log("js onResult " + msg + " " + code);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(msg, code);
				}
			}
		});
	}

	/** The new-server page: the reservation went through. */
	@JavascriptInterface
	public void reserveSuccess() {
		DebugLog.log("js reserveSuccess");
		handler.post(new Runnable() {
			@Override
			public void run() {
				// This runs later on the main thread, so the page's call returns before the
				// listener does.
				reserveListener.onReserveSuccess();
			}
		});
	}
}
