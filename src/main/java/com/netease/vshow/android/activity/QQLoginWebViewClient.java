/*
 * Shows the activity's progress bar while a page in the QQ login WebView loads and hides it when
 * loading ends. Both http and https navigation stay inside the same WebView.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class QQLoginWebViewClient extends WebViewClient {
   final QQLoginActivity activity;

   QQLoginWebViewClient(QQLoginActivity activity) {
      this.activity = activity;
   }

   public void onPageFinished(WebView view, String url) {
      this.activity.mProgressBar.setVisibility(View.GONE);
      super.onPageFinished(view, url);
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.activity.mProgressBar.setVisibility(View.VISIBLE);
      super.onPageStarted(view, url, favicon);
   }

   /**
    * Returning true for every URL means the WebView never navigates by itself. http and https
    * links are reloaded here by hand, and any other scheme is dropped without opening anything.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if(url.startsWith("http:") || url.startsWith("https:")) {
         view.loadUrl(url);
      }

      return true;
   }
}
