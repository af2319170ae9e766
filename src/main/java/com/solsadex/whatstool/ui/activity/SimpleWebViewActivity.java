/*
 * Displays a web page in a WebView, starting from homeUrl. A non-empty "url" extra replaces
 * homeUrl, and a non-empty "notification_data" extra replaces it in turn. A progress bar shows
 * from each page start until that page finishes. Back walks the WebView history before leaving.
 * Link clicks go through UrlOverridingWebViewClient, which keeps navigation on homeUrl's domain.
 */
package com.solsadex.whatstool.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.solsadex.whatstool.R;
import com.solsadex.whatstool.download.ShareUtils;

public class SimpleWebViewActivity extends BaseAdActivity {

    WebView webView;
    ProgressBar progressBar;
    Toolbar toolbar;
    /**
     * This value's domain decides which links may load, so it must hold the page actually opened.
     */
    String homeUrl = "https://blog.whatsapp.com/";

    @Override
    public void onBackPressed() {
        // Back steps through pages visited in the WebView, and closes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        applyStatusBarColor(R.color.colorPrimaryDark);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webview);
        toolbar = findViewById(R.id.toolbar);
        String uri = "";
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            homeUrl = getIntent().getStringExtra("url");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("notification_data"))) {
            uri = getIntent().getStringExtra("notification_data");
            homeUrl = uri;
        }

        webView.loadUrl(homeUrl);

        webView.setWebViewClient(new UrlOverridingWebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

    }

    /**
     * Declared as an inner class rather than static so it can read homeUrl and webView.
     */
    public class UrlOverridingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Compares ShareUtils.getDomainName for both lowercased URLs, and on a match loads the
            // link in this WebView. Both branches return true, which tells WebView the app handled
            // the link, so a link on another domain does not load.
            if(ShareUtils.getDomainName(url.toLowerCase()).equals(ShareUtils.getDomainName(homeUrl.toLowerCase()))){
                webView.loadUrl(url);
                return true;
            }
            return true;
        }
    }
}
