/*
 * Callback for the gift text request made from a template poll: the reply's text field goes into
 * the activity's ad text view, reached through the chain of owners starting at the poll runnable.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class GiftTextResponseHandler implements JsonArrayCallback {
   final TemplateTimerPollRunnable owner;

   GiftTextResponseHandler(TemplateTimerPollRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onFailure(String url, int statusCode, Header[] headers,
         Throwable throwable, String errorResponse) {

   }

   @Override
   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
      try {
         // A reply without text throws JSONException, which is only printed, so the view keeps its
         // old text.
         String text = response.getString("text");
         owner.task.listener.parent.activity.adText.setText(text);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
