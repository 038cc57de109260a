/*
 * Handles the reply to a statistics upload. A "status" of 200 empties the manager's shared
 * reportBuffer, so the next report starts fresh.
 */
package com.netease.vshow.android.laixiu.helper;

import cz.msebera.android.httpclient.Header;

import com.netease.vshow.android.http.JsonArrayCallback;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

class ReportCallback implements JsonArrayCallback{
	
	final ReportTask task;

	ReportCallback(ReportTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onFailure(String url, int statusCode, Header[] headers,
			Throwable throwable, String response) {
		// On failure the buffer is kept, so the next report sends these lines again together with
		// new ones.
		Log.d("fanwenda", "onFailure:"+response);
	}

	@Override
	public void onSuccess(String url, int statusCode, Header[] headers, JSONObject response) {
		try {
			// A missing or non-numeric "status" throws; the exception is printed and the buffer is
			// left as it was.
			int status=response.getInt("status");
			if(status==200){
				//上报成功,清空缓存数据
				task.manager.reportBuffer=null;
				task.manager.reportBuffer="";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
