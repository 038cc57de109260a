/*
 * Turns a download started inside the recharge web view into a VIEW intent for its URL. Another
 * app on the device then handles the file, not the web view.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.netease.vshow.android.utils.Logger;

class RechargeDownloadListener implements DownloadListener {
   final RechargeWebviewActivity activity;

   RechargeDownloadListener(RechargeWebviewActivity activity) {
      this.activity = activity;
   }

   public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      Logger.logInfoWithTag("RechargeWebviewActivity", "onDownloadStart " + url);

      // Any exception, such as no app being able to handle the URL, is swallowed, and the download
      // is dropped.
      try {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         this.activity.startActivity(intent);
      } catch (Exception e) {
         ;
      }

   }
}
