/*
 * AsyncTask that posts a multipart entity with a blocking Apache DefaultHttpClient and reports the
 * outcome to an HttpCallback. doInBackground runs upload on a worker thread. upload returns the
 * body as UTF-8 text for status 200 and null for any other status or exception. onPostExecute then
 * calls deliverResult on the main thread, which picks success or failure from that string.
 */
package com.netease.vshow.android.http;

import android.os.AsyncTask;

import com.netease.vshow.android.laixiu.util.Logger;
import com.netease.vshow.android.utils.HttpCallback;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

final class MultipartUploadTask extends AsyncTask {
	
	final String url;
	final MultipartEntity entity;
	/**
	 * Raw HashMap passed straight to ApiClient.addHeaders. From ApiClient it is the shared default
	 * header map itself.
	 */
	final HashMap headers;
	final HttpCallback callback;

	MultipartUploadTask(String url, MultipartEntity entity, HashMap<String, String> headers, HttpCallback callback) {
		this.url = url;
		this.entity = entity;
		this.headers = headers;
		this.callback = callback;
	}
	
	protected String upload(String... params) {
		String re = null;
		HttpPost httpRequest = new HttpPost(this.url);
		try {
			httpRequest.setEntity(this.entity);
			ApiClient.addHeaders(httpRequest, headers);
			// A new client per upload, so no connection or cookie state is shared with ApiClient's
			// loopj clients.
			HttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			// Only exactly 200 counts. A 201 or 204 yields null, and the body of any other status
			// is discarded.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				re = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			}
		} catch (Exception e) {
			// Any exception, including a network error, is logged and swallowed, and re stays
			// null.
			Logger.logThrowable(e);
		}
		return re;
	}
	
    protected void deliverResult(String result) {
    	// An empty body also counts as failure, and every failure reports code 0 whatever the HTTP
    	// status. Example: status 500 makes upload return null, which leads to onFailure(0).
    	if (result != null && !result.isEmpty()) {
    		this.callback.onSuccess(result);
    	} else {
    		this.callback.onFailure(0);
    	}
        // This reaches AsyncTask's own onPostExecute, not this class's override, so deliverResult
        // is not entered again.
        super.onPostExecute(result);
    }
	
	@Override
	protected Object doInBackground(Object[] paramArrayOfObject) {
		// execute received a String array, and that same array arrives here, so the cast holds.
		return upload((String[])paramArrayOfObject);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}
	
}
