/*
 * Response callback that reads the hongbao_view_nick value from a JSON reply and stores it as the
 * view's broadcastThreshold. A failed request changes nothing.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

class HongbaoNickResponseHandler implements JsonArrayCallback {
    HongbaoNickResponseHandler(LiveRedPacketView view) {
		super();
		this.view = view;
	}

	final LiveRedPacketView view;

	@Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String errorResponse) {
    }
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
         // A missing array or a non-integer value throws into the empty catch. Any threshold
         // already set by an earlier element stays in place.
         try {
        	 JSONArray list = response.getJSONArray("hongbao_view_nick");
        	  int count = list.length();
 	          // Each element with a non-null value overwrites the threshold, so the last one wins:
 	          // [{hongbao_view_nick:3},{hongbao_view_nick:5}] leaves 5.
 	          for(int i = 0; i < count; ++i) {
 	        	  if(!list.getJSONObject(i).isNull("hongbao_view_nick")) {
 	        		  view.broadcastThreshold = list.getJSONObject(i).getInt("hongbao_view_nick");
 	        		  Logger.logInfoWithTag("LiveRedPacketView","hongbao_view_nick: " + list.getJSONObject(i).getInt("hongbao_view_nick")); 
 	        	  }
 	          }
		} catch (Exception e) {
		}
    }
 }
