/*
 * Forwards page-load progress from the recharge-success WebView to RechargeNewSuccessActivity's
 * progress bar, only while the bar is visible. RechargeSuccessWebViewClient shows the bar on page
 * start and hides it on finish; alerts keep the default handling.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RechargeSuccessChromeClient extends WebChromeClient {
   final RechargeNewSuccessActivity activity;

   RechargeSuccessChromeClient(RechargeNewSuccessActivity activity) {
      this.activity = activity;
   }

   public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
      return super.onJsAlert(view, url, message, result);
   }

   public void onProgressChanged(WebView view, int progress) {
      if(this.activity.progressBar.getVisibility() == View.VISIBLE){
         this.activity.progressBar.setProgress(progress);
      }

   }
}
