/*
 * Web view client for HomeH5View that reads that view's progressBar, listener and title fields
 * directly. A page start clears the failure flag and shows the progress bar. An error sets the
 * flag, hides the bar and calls onReload. A finish hides the bar and calls onRefresh only if no
 * error was seen since the start.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.vshow.android.utils.ActivityNavigator;

/**
 * Shows the progress bar while the embedded page loads and tells the listener how it ended. A link
 * to another page opens that page in its own screen.
 */
class HomeH5WebViewClient extends WebViewClient {

    final HomeH5View h5View;
    final Context context;
    /**
     * Set by onReceivedError and cleared by onPageStarted, so onPageFinished does not report
     * success for a page that failed; a failed load still reaches onPageFinished.
     */
    private boolean loadFailed;

    HomeH5WebViewClient(HomeH5View view, Context context) {
        h5View = view;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL or the current URL stays in this web view. Any other link opens a separate
        // page, titled with h5View.title, and returning true keeps it out of this view.
        if (url == null || url.equals(view.getUrl())) {
            return false;
        }
        ActivityNavigator.openSpecialPage(context, h5View.title, url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadFailed = false;
        h5View.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        h5View.progressBar.setVisibility(View.GONE);
        if (h5View.listener != null && !loadFailed) {
            h5View.listener.onRefresh();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loadFailed = true;
        h5View.progressBar.setVisibility(View.GONE);
        if (h5View.listener != null) {
            h5View.listener.onReload();
        }
    }
}
