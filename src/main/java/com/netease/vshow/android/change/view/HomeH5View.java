/*
 * An embedded web page for the home screen. onFinishInflate finds the WebView and the progress bar
 * and configures the WebView. The setup covers a wide viewport, zoom, JavaScript, DOM storage and
 * a custom user agent, plus database and geolocation storage under the app's private "database"
 * directory. It also sets chrome and page clients that hold this view, and an Html5Util bridge
 * that page scripts can reach as html5Util. loadPage records the title and URL and loads that URL.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.Html5Util;
import com.netease.vshow.android.utils.SystemUtil;

/**
 * 首页内嵌网页的view
 * 
 */
public class HomeH5View extends RelativeLayout {
    private WebView webView;
    ProgressBar progressBar;
    HomeH5Listener listener;

    String title = "";
    private String url = "http://www.portal.example";

    public HomeH5View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeH5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        webView = (WebView) findViewById(R.id.webView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        configureWebView(getContext(), webView);
    }

    private void configureWebView(Context context, WebView webView) {
        // If the layout has no webView id, setup is skipped, and loadPage checks for null in the
        // same way.
        if (webView == null) {
            return;
        }

        // Setting Web settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUserAgentString(SystemUtil.getUserAgent(context));
        webSettings.setDatabaseEnabled(true);
        // getDir creates the app-private "database" directory if needed, and its path is also used
        // as the geolocation database path.
        String dbPath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(dbPath);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new HomeH5ChromeClient(HomeH5View.this));
        webView.setWebViewClient(new HomeH5WebViewClient(HomeH5View.this, context));
        // The bridge is added only when the view sits in a FragmentActivity; in any other host,
        // pages see no html5Util object.
        if (context instanceof FragmentActivity)
            webView.addJavascriptInterface(new Html5Util((FragmentActivity) context), "html5Util");

    }

    public void setListener(HomeH5Listener listener) {
        this.listener = listener;
    }

    public void loadPage(String title, String url) {
        this.title = title;
        this.url = url;
        // The title is only stored here; a page is loaded only after inflation has found the web
        // view.
        if (webView != null) {
            webView.loadUrl(this.url);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

}
