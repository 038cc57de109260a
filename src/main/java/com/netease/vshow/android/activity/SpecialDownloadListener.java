/*
 * Turns a download started inside the special page's web view into a VIEW intent for its URL, so
 * the file opens in another app.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.netease.vshow.android.utils.Logger;

class SpecialDownloadListener implements DownloadListener {
   final SpecialActivity activity;

   SpecialDownloadListener(SpecialActivity activity) {
      this.activity = activity;
   }

   public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
      Logger.logInfoWithTag("SpecialActivity", "onDownloadStart " + url);

      // Parse or launch failures, such as no app for the URL, are swallowed, and nothing happens.
      try {
         Uri uri = Uri.parse(url);
         Intent intent = new Intent("android.intent.action.VIEW", uri);
         this.activity.startActivity(intent);
      } catch (Exception e) {
         ;
      }

   }
}
