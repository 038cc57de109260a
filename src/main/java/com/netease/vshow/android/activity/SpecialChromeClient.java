/*
 * Drives the progress bar only while it is visible, so a hidden bar keeps its last value. For file
 * inputs, it stores the web view's callback on the activity and opens a chooser. The chooser's
 * result is expected back under request code 1.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Mirrors the page's load progress into the special activity's progress bar and opens the system
 * picker for file inputs.
 */
class SpecialChromeClient extends WebChromeClient {
   final SpecialActivity activity;

   SpecialChromeClient(SpecialActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onProgressChanged(WebView view, int progress) {
      if (activity.mProgressBar.getVisibility() == View.VISIBLE) {
         activity.mProgressBar.setProgress(progress);
      }
   }

   /** Called by the web view for &lt;input type="file"&gt;; the result comes back in onActivityResult. */
   public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
      // The callback is stored before the chooser starts, so onActivityResult can pass the picked
      // URI back to the page. A second chooser replaces it.
      activity.mUploadMessage = uploadMsg;
      Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      intent.setType(acceptType == null || acceptType.length() == 0 ? "*/*" : acceptType);
      // 1 = SpecialActivity.FILECHOOSER_RESULTCODE
      activity.startActivityForResult(Intent.createChooser(intent, null), 1);
   }
}
