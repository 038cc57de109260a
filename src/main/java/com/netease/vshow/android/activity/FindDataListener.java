/*
 * Callback for the find list data: the JSON array reply is parsed into the activity's increase
 * items, which go to the adapter and are redrawn when an adapter exists; failures are ignored.
 */
package com.netease.vshow.android.activity;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonObjectCallback;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONArray;

 class FindDataListener implements JsonObjectCallback {
   

   @Override
   public void onFailure(String url, int statusCode, Header[] headers, Throwable throwable,
         String errorResponse) {

   }

   @Override
   public void onSuccess2(String url, int statusCode, Header[] headers, JSONArray response) {
      // Assigned before the null check so the parsed items stay on the activity even without an
      // adapter.
      activity.increaseItems = VShowJsonParser.parseFindListIncreaseItems(response);
      
      if(activity.adapter != null) {
         activity.adapter.setIncreaseItems(activity.increaseItems);
         activity.adapter.notifyDataSetChanged();
      }
   }
   
   final FindActivity activity;
   
   FindDataListener(FindActivity activity) {
      this.activity = activity;
   }
}
