/*
 * Chrome client for WebActivity that routes JS prompt() calls into jsBridge and drives the
 * progress bar and title.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebActivityChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebActivityChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        boolean ret;
        // Prompts the bridge recognizes are confirmed and reported as handled, so no dialog shows;
        // all others get the default prompt handling.
        if (activity.jsBridge.handlePrompt(message)) {
            result.confirm();
            ret = true;
        } else {
            ret = super.onJsPrompt(view, url, message, defaultValue, result);
        }
        return ret;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bridge is told the page finished and the bar hides; WebActivityViewClient
        // shows it again on the next navigation.
        if (newProgress < 100) {
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.jsBridge.onPageFinished(activity);
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.updateTitle(title);
    }
}
