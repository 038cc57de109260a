/*
 * Receives the recommend-message reply for FamilyActivity. It copies bottomMsg into the speak
 * fragment's status and middleMsg into the guide dialog's title. Either view may be missing, in
 * which case only the other is updated. A failed request changes nothing.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the speak fragment and guide dialog texts from a single response.
 */
public class FamilyRecommendMessageCallback implements JsonArrayCallback {
   
   final FamilyActivity activity;
   
   public FamilyRecommendMessageCallback(FamilyActivity activity) {
      this.activity = activity;
   }

   /**
    * A failed request leaves both texts as they were and shows nothing to the user.
    */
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
               // Each target is updated only when it exists; a parse error after the first update
               // leaves the second unchanged.
               activity.speakFragment.setStatus(response.getString("bottomMsg"));
            }
            if(activity.guideDialog != null) {
               activity.guideDialog.setTitleText(response.getString("middleMsg"));
            }
         } catch (JSONException e) {
            // Parse errors are only printed, and neither view gets a fallback text.
            e.printStackTrace();
         }
      }
   }

}
