/*
 * Handles LiveActivity's recommend-message reply. bottomMsg goes to the speak fragment's status
 * and middleMsg to the speak tip dialog's title. Either view may be missing, in which case only
 * the other is updated. A failed request changes nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the speak fragment hint and the login tip texts of the live room from the random
 * recommend message.
 */
public class LiveRecommendMessageCallback implements ApiCallback {

   final LiveActivity activity;

   public LiveRecommendMessageCallback(LiveActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
         String errorResponse) {
   }

   @Override
   public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
      // Both keys must be present, otherwise neither target is updated.
      if(response.has("middleMsg") && response.has("bottomMsg")) {
         try {
            if(activity.speakFragment != null) {
               // If this lookup or the next one throws, any update already made stays, and the
               // error is only printed.
               activity.speakFragment.setStatus(response.getString("bottomMsg"));
            }
            if(activity.speakTipDialog != null) {
               activity.speakTipDialog.setTitleText(response.getString("middleMsg"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

}
