/*
 * Response callback that only logs: on failure it logs the URL and error body, on success the URL
 * and JSON response.
 */
package com.netease.vshow.android.view;

import cz.msebera.android.httpclient.Header;
import com.netease.vshow.android.http.JsonArrayCallback;
import com.netease.vshow.android.utils.Logger;
import org.json.JSONObject;

class RedPacketLogResponseHandler implements JsonArrayCallback {
    RedPacketLogResponseHandler(LiveRedPacketView view) {
		super();
		this.view = view;
	}
	final LiveRedPacketView view;
    @Override
    public void onFailure(String url, int statusCode, Header[] headers, Throwable error, String errorResponse) {
		// Both outcomes log under the LiveRedPacketView tag and leave the view's state untouched.
		Logger.logInfoWithTag("LiveRedPacketView","url: " + url);
    	Logger.logInfoWithTag("LiveRedPacketView","errorResponse: " + errorResponse);
    }
    @Override
    public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
    	Logger.logInfoWithTag("LiveRedPacketView","url: " + url);
    	Logger.logInfoWithTag("LiveRedPacketView","response: " + response);    	
    }
 }
