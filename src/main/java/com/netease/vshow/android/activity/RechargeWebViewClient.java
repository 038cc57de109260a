/*
 * Toggles RechargeNewActivity's progress bar around each page load, visible from page start until
 * page finish, and keeps http and https navigation inside the recharge WebView.
 */
package com.netease.vshow.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebViewClient extends WebViewClient {
   final RechargeNewActivity activity;

   RechargeWebViewClient(RechargeNewActivity activity) {
      this.activity = activity;
   }

   public void onPageFinished(WebView view, String url) {
      this.activity.progressBar.setVisibility(View.GONE);
      super.onPageFinished(view, url);
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      this.activity.progressBar.setVisibility(View.VISIBLE);
      super.onPageStarted(view, url, favicon);
   }

   /**
    * The constant true stops the WebView from following links itself. http and https links are
    * reloaded here by hand; links with other schemes are ignored.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if(url.startsWith("http:") || url.startsWith("https:")) {
         view.loadUrl(url);
      }

      return true;
   }
}
