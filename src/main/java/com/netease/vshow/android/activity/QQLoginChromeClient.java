/*
 * Feeds page-load progress from the QQ login WebView into the activity's progress bar. Progress is
 * applied only while the bar is visible, and QQLoginWebViewClient shows the bar on page start and
 * hides it on page finish; alerts get the default handling.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class QQLoginChromeClient extends WebChromeClient {
   final QQLoginActivity activity;

   QQLoginChromeClient(QQLoginActivity activity) {
      this.activity = activity;
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return super.onJsAlert(view, url, message, result);
   }

   public void onProgressChanged(WebView view, int progress) {
      if(this.activity.mProgressBar.getVisibility() == View.VISIBLE){
         this.activity.mProgressBar.setProgress(progress);
      }

   }
}
