/*
 * Drives the special activity's web view. Page start and page finish toggle isRefreshing and the
 * progress bar, and a finished page also stops the share button's animation. Every navigation is
 * intercepted: dial links and chat links go to outside apps, and all other URLs are recorded in
 * mUrl and loaded in the same web view.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.netease.vshow.android.utils.SystemUtil;

class SpecialWebViewClient extends WebViewClient
{

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        specialActivity.isRefreshing = false;
        specialActivity.mShareButton.clearAnimation();
        specialActivity.mProgressBar.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }

    @Override
    public void onPageStarted(WebView webview, String s, Bitmap bitmap)
    {
        specialActivity.isRefreshing = true;
        specialActivity.mProgressBar.setVisibility(View.VISIBLE);
        super.onPageStarted(webview, s, bitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // "tel:" is matched only as a prefix and opens the dialer; a failed dial intent is
        // silently dropped.
        if(s.startsWith("tel:"))
            try
            {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
                specialActivity.startActivity(intent);
            }
            catch(Exception exception) { }
        else
        if(s.startsWith("mqqwpa:"))
        {
            // The chat scheme is opened only when a specific package is installed; otherwise a
            // short toast from a string resource is shown. As with dialing, a failed launch is
            // ignored.
            if(SystemUtil.isPackageInstalled(specialActivity, "com.tencent.mobileqq"))
                try
                {
                    specialActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                }
                catch(Exception exception1) { }
            else
                Toast.makeText(specialActivity, 0x7f06048b, Toast.LENGTH_SHORT).show();
        } else
        {
            // The URL is recorded before loading, so mUrl always names the latest page navigated
            // to through this client.
            specialActivity.mUrl = s;
            webview.loadUrl(s);
        }
        // Returning true tells the WebView that this client handled the URL, so the WebView never
        // loads it by itself; for ordinary links, the explicit loadUrl above does the loading.
        return true;
    }

    final SpecialActivity specialActivity;

    SpecialWebViewClient(SpecialActivity specialactivity)
    {
        super();
        specialActivity = specialactivity;
    }
}
