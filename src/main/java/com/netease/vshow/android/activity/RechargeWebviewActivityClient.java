/*
 * Controls which links the RechargeWebviewActivity WebView loads itself and which are handed to
 * other apps.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RechargeWebviewActivityClient extends WebViewClient {
   final RechargeWebviewActivity activity;

   RechargeWebviewActivityClient(RechargeWebviewActivity activity) {
      this.activity = activity;
   }

   /**
    * A link starting with uppay: becomes a VIEW intent and returns true. http: and https: return
    * false, so the WebView loads them. Null or any other scheme returns true and is not opened.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean flag = true;
      if(url != null && url.startsWith("uppay:")) {
         try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            this.activity.startActivity(intent);
         } catch (Exception e) {
            ;
         }
      } else if(url != null && (url.startsWith("http:") || url.startsWith("https:"))) {
         flag = false;
      }

      return flag;
   }
}
