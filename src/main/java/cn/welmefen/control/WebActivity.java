/*
 * Shows a web page inside the SDK. onCreate picks the layout and control ids from the SdkFlag (the
 * intent extra, or HttpsErrorReporter.sdkConfig when the extra is absent) and wires the back and
 * close buttons. setupWebView then configures the WebView, loads gm_url and exposes a MyJavaScript
 * bridge. When the page reports a successful reservation through the bridge, a dialog appears and
 * the activity finishes once the dialog is dismissed. File inputs on the page go through
 * openFileChooser and come back in onActivityResult, which hands the chosen Uri to the waiting
 * callback and then clears it.
 */
package cn.welmefen.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welmefen.common.entry.SdkFlag;
import cn.welmefen.common.plugin.ShareCallback;
import cn.welmefen.common.util.CommonDialog;
import cn.welmefen.common.util.DebugLog;
import cn.welmefen.control.util.HttpsErrorReporter;

public class WebActivity extends Activity {

	private WebView webView;
	/**
	 * fileCallback answers request code 1 and fileCallbackLollipop answers request code 2. Each is
	 * set to null after it delivers a result, so the same callback is never answered twice.
	 */
	private ValueCallback<Uri> fileCallback;
	private ValueCallback<Uri[]> fileCallbackLollipop;
	private TextView titleView;
	private String url;
	/**
	 * Taken from SdkEntry.pendingCallback at creation and passed to the JavaScript bridge.
	 */
	ShareCallback sdkController;
	/**
	 * Created on the first reservation success and reused after that.
	 */
	Dialog orderDialog;
	SdkFlag sdkFlag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry an extras bundle, because getExtras() is read directly.
		sdkFlag = (SdkFlag) getIntent().getExtras().get("sdkFlag");
		if (sdkFlag == null) {// the game's own intent (SdkEntry.startIntent) has no "sdkFlag": the running SDK's
			sdkFlag = HttpsErrorReporter.sdkConfig.sdkFlag;
		}
		DebugLog.log("sdk flag is " + sdkFlag);
		sdkController = SdkEntry.pendingCallback;
		url = getIntent().getStringExtra("gm_url");
		DebugLog.log(url);
			// requestWindowFeature must run before setContentView; called afterwards, Android
			// throws an AndroidRuntimeException.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Button backBt = null;
		ImageView cancelView  =null;
		// KKK uses resources prefixed kkk_, while FISH and JCPLAY share the fish_ layout and ids.
		// getIdentifier looks these up by name at runtime, so the host app must ship them under
		// exactly these names; an unknown name gives id 0 and findViewById returns null.
		switch (sdkFlag) {
		case KKK:
			setContentView(
					getResources().getIdentifier("kkk_common_webview_page", "layout", getPackageName()));
			backBt = (Button) findViewById(
					getResources().getIdentifier("kkk_webview_back", "id", getPackageName()));
			titleView = (TextView) findViewById(getResources().getIdentifier("kkk_webview_title", "id", getPackageName()));
			cancelView = (ImageView) findViewById(getResources().getIdentifier("kkk_close", "id", getPackageName()));
			break;
		case FISH:
			setContentView(
					getResources().getIdentifier("fish_common_webview_page", "layout", getPackageName()));

			backBt = (Button) findViewById(
					getResources().getIdentifier("fish_webview_back", "id", getPackageName()));
			titleView = (TextView) findViewById(getResources().getIdentifier("fish_webview_title", "id", getPackageName()));
			cancelView = (ImageView) findViewById(getResources().getIdentifier("fish_close", "id", getPackageName()));
			break;
		case JCPLAY:
			setContentView(
					getResources().getIdentifier("fish_common_webview_page", "layout", getPackageName()));
			
			backBt = (Button) findViewById(
					getResources().getIdentifier("fish_webview_back", "id", getPackageName()));
			titleView = (TextView) findViewById(getResources().getIdentifier("fish_webview_title", "id", getPackageName()));
			cancelView = (ImageView) findViewById(getResources().getIdentifier("fish_close", "id", getPackageName()));
			break;

		default:
			break;
		}
		
		// Back steps through web history before it closes the page, while the close icon finishes
		// at once.
		backBt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBackOrFinish();
			}
		});
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		setupWebView(this);
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
	private void setupWebView(Context context) {
		// Every layout above uses the same id name, "webview", for the WebView.
		webView = (WebView) findViewById(
				getResources().getIdentifier("webview", "id", getPackageName()));
		webView.setVisibility(View.VISIBLE);
		
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setSavePassword(true);
		
		//JS支持
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//设置是否开启本地 DOM 存储
		webView.getSettings().setDomStorageEnabled(true);
		// 开启 database storage API 功能
		webView.getSettings().setDatabaseEnabled(true);
		// Database storage files go under the app's cache directory.
		String cacheDirPath = context.getCacheDir().getAbsolutePath();

		webView.getSettings().setDatabasePath(cacheDirPath);
		
		// 设置混合模式
		if (Build.VERSION.SDK_INT > 21) {
			// Compatibility mode lets an HTTPS page load some HTTP sub-resources, such as images,
			// while still blocking riskier ones, such as scripts.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		
		webView.loadUrl(url);
		// Page JavaScript reaches the bridge as the object KKKINTESDK. Its reservation listener
		// shows the success dialog, whose button dismisses the dialog and closes this activity.
		webView.addJavascriptInterface(new MyJavaScript(sdkController, new ReserveSuccessListener() {
			
			@Override
			public void onReserveSuccess() {
				// The dialog is built once and reused, so repeated successes show the same
				// instance again instead of stacking new dialogs.
				if (orderDialog == null) {
					orderDialog = CommonDialog.createSimpleDialog(WebActivity.this, null, "恭喜您预约成功",
							"您已成功预约新服，游戏开服后短信通知，请留意手机短信", new OnClickListener() {

								@Override
								public void onClick(View v) {
									if (orderDialog != null) {
										orderDialog.dismiss();
									}
									finish();
								}
							}, "1", sdkFlag, "好的，我知道了");
				}
				orderDialog.show();
			}
		}), "KKKINTESDK");

		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				DebugLog.log("onPageStarted");
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				DebugLog.log("onPageFinished");
			}
			
			// Returning true means this code handled the URL, and returning false lets the WebView
			// load it. tel: links go to the dialer through ACTION_VIEW and return true even when
			// no app handles them. For http and https with back history and a hit result,
			// unknown-type hits and links whose extra contains help.example return false, and any
			// other link is loaded explicitly and returns true. Without back history the method
			// returns false. Any other scheme returns true and is not loaded.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean isImgUrl = false;
				HitTestResult htr = view.getHitTestResult();
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						DebugLog.log("no activity for " + url);
					}
				} else if(url.startsWith("http:") || url.startsWith("https:") ) {
					if (view.canGoBack() && htr != null) {
						// 未知类型的点击或指定站点的链接交由 WebView 默认处理
						if (htr.getType() == HitTestResult.UNKNOWN_TYPE ||
								(htr.getExtra() != null && htr.getExtra().contains("help.example"))) {
							return isImgUrl;
						}
						view.loadUrl(url);
					} else {
						DebugLog.log("!view.canGoBack()");
						return isImgUrl;
					}
				}
				
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
			
			
			// Forwards the request to openFileChooser. Returning true commits this code to
			// answering the callback, which onActivityResult does for request code 2.
			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
				WebActivity.this.openFileChooser(filePathCallback);
				return true;
			}
			
			// When offline, the title shows 网络异常 whatever the page title is. Otherwise the method
			// takes view.getTitle(), and titles longer than 10 characters are cut to their first
			// 10 followed by "...".
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if (!isNetworkConnected(view.getContext())) {
					titleView.setText("网络异常");
					return;
				}
				
				if (titleView != null && !TextUtils.isEmpty(view.getTitle()) ) {
					DebugLog.log("webview title:" + view.getTitle());
					String showTitle = view.getTitle();
					if (showTitle.length() > 10) {
						showTitle = showTitle.substring(0, 10) + "...";
					}
					titleView.setText(showTitle);
				}
			}
			
		});
	}
	
	private void openFileChooser(ValueCallback<Uri[]> uploadFile) {
		fileCallbackLollipop = uploadFile;
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
		chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
		startActivityForResult(chooserIntent, 2);
	}
	
	/**
	 * Does nothing until webView exists. On cancel or with no data, request 1 passes null and
	 * request 2 passes an empty array, which tells the page that no file was chosen. Each callback
	 * is cleared after use so the page can open the chooser again.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.log("webview onActivityResult");
		if (webView != null) {
			if (requestCode == 1) {
				DebugLog.log("onActivityResult FILECHOOSER_RESULTCODE");
				if (null == fileCallback) {
					return;
				}
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
				fileCallback.onReceiveValue(result);
				fileCallback = null;
			} else if (requestCode == 2) {
				DebugLog.log("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
				if (fileCallbackLollipop == null) {
					return;
				}
				
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
				if (result != null) {
					fileCallbackLollipop.onReceiveValue(new Uri[] {result});
				} else {
					fileCallbackLollipop.onReceiveValue(new Uri[] {});
				}
				fileCallbackLollipop = null;
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}
	
	/**
	 * Shared by the back button and the system Back key: it goes back in WebView history first and
	 * finishes only when there is no history.
	 */
	private void goBackOrFinish() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
	
	/**
	 * isConnectedOrConnecting counts a connection that is still being set up as connected, and
	 * having no active network gives false.
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		return null != networkInfo && networkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Called by MyJavaScript when the page reports a successful reservation.
	 */
	public interface ReserveSuccessListener{
		void onReserveSuccess();
	}
}
