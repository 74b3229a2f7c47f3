/*
 * Shows one web page in a WebView under a title bar: its back button walks the page history and
 * its close button ends the screen. The page's own title replaces the bar text once it arrives.
 * For the pay flow, the overridden finish sends the result broadcast, so leaving by either button
 * or by the back key reports it.
 */
package cn.draritro.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.draritro.sdk.util.DebugLog;
import cn.draritro.sdk.util.ResourceLookup;

/**
 * A web page of the account SDK (extra "webview_url"): float-menu links, notices and, with
 * "isWebPay", the H5 pay page. Leaving a pay page broadcasts cn.draritro.sdk.pay.action with int
 * extra "result": 0 paid, -1 not. The first commit gives the pay page no way to report payment,
 * so the result is -1.
 */
public class WebviewPageActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private boolean isWebPay;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceLookup.getResourceId(this, "kkk_webview_page", "layout"));
        // Read before the title is set below; without the extra the screen is an ordinary page.
        isWebPay = getIntent().getBooleanExtra("isWebPay", false);
        String url = getIntent().getStringExtra("webview_url");
        DebugLog.logObject("webview url: " + url);

        final TextView titleView = (TextView) findViewById(ResourceLookup.getResourceId(this, "kkk_webview_title", "id"));
        View back = findViewById(ResourceLookup.getResourceId(this, "kkk_webview_back", "id"));
        back.setTag(1);
        back.setOnClickListener(this);
        View close = findViewById(ResourceLookup.getResourceId(this, "kkk_webview_close", "id"));
        close.setTag(2);
        close.setOnClickListener(this);

        webView = (WebView) findViewById(ResourceLookup.getResourceId(this, "kkk_webview", "id"));
        // Script and DOM storage are switched on, so pages that rely on either work here.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the pay title stays until the page reports a real
                // one, which then replaces it.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            }
        });
        if (isWebPay) {
            titleView.setText("充值");
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Tag 1 is the back button: it steps through the history and closes only when no earlier
        // page is left. Tag 2 always closes.
        if ((Integer) v.getTag() == 1 && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key follows the same rule as the back button, so it leaves only once the
        // WebView has no earlier page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        if (isWebPay) {
            Intent result = new Intent("cn.draritro.sdk.pay.action");
            result.putExtra("result", -1);
            sendBroadcast(result);
        }
        super.finish();
    }
}
