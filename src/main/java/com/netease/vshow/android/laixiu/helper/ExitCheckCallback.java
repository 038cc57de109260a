/*
 * Turns the reply to the cancelLive call made by ExitLiveGuard.checkLastExit into the stored exit
 * flag: an error field of 0 marks the last exit complete, while any other value, a failed request
 * or an unreadable error field marks it incomplete.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ExitCheckCallback implements JsonArrayCallback {
	final ExitLiveGuard guard;
	ExitCheckCallback(ExitLiveGuard guard) {
		this.guard = guard;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String responseText) {
		ExitLiveGuard.getInstance().saveExitState(false);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers,
			JSONObject response) {
		try {
			// A reply with no error key, or with it set to null, leaves the stored state
			// unchanged.
			if(!response.isNull("error")){
				int status = response.getInt("error"); 
				if(status==0){
					ExitLiveGuard.getInstance().saveExitState(true);
				} else{
					ExitLiveGuard.getInstance().saveExitState(false);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ExitLiveGuard.getInstance().saveExitState(false);
		}
		
	}

}
