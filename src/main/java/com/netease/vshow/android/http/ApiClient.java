/*
 * Static entry point for the app's HTTP calls. init must run first: it builds two loopj
 * AsyncHttpClients, one that gives every request its own HttpContext and one for posting prebuilt
 * entities. It stores the User-Agent in both clients and in a shared default header map. The post
 * and get methods wrap the caller's callback in a JsonObjectHandler, JsonArrayHandler or
 * StringResponseHandler that carries the URL. Multipart uploads bypass loopj and run in a
 * MultipartUploadTask, which copies the default headers onto an Apache HttpPost through
 * addHeaders.
 */
package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.SystemUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

public class ApiClient {

	/**
	 * Both clients stay null until init runs, so any request method called before then throws
	 * NullPointerException.
	 */
	private static AsyncHttpClient asyncClient;
	private static AsyncHttpClient multipartClient;
	private static String userAgent;
	
	/**
	 * After init this holds only User-Agent. getDefaultHeaders returns this same map, so a
	 * caller's changes reach every later multipart upload.
	 */
	private static HashMap<String, String> defaultHeaders = new HashMap<String, String>(1);
	
	/**
	 * Builds the body entity from params for the given handler. Null params give a null entity. An
	 * IOException goes to the handler as a failure with status 0, or is printed when there is no
	 * handler, and null is returned.
	 */
	private static HttpEntity executeRequest(RequestParams params, ResponseHandlerInterface handler) {
		HttpEntity request = null;
        if (params != null) {
            try {
                request = params.getEntity(handler); 
            } catch (IOException e) {
            	if (handler != null) {
                    handler.sendFailureMessage(0, null, null, e);
                } else {
                    e.printStackTrace();
                }
            }
        }

        return request;
    }
	
	public static HashMap<String, String> getDefaultHeaders() {
		return defaultHeaders;
	}
	
	public static void init(Context context) {
		userAgent = SystemUtil.getUserAgent(context);
		
		// Each request runs in its own context over the client's one: loopj hands every request the same HttpContext, and
		// a request finishing while another runs reads the other's connection from it ("Connection has been shut down").
		asyncClient = new AsyncHttpClient() {
			@Override
			protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				// BasicHttpContext with a parent looks up any attribute it does not hold in the
				// shared context.
				return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		asyncClient.addHeader("User-Agent", userAgent);
		
		// Used only by sendWithContext, so those posts keep loopj's single shared context.
		multipartClient = new AsyncHttpClient();
		multipartClient.addHeader("User-Agent", userAgent);
		
		// A repeated init overwrites the same key, so the map keeps one entry.
		defaultHeaders.put("User-Agent", userAgent);
	}
	
	
	/**
	 * Posts a prebuilt entity and sends responseClass as its content type. If building the entity
	 * fails, the handler is told, and post is still called with a null entity.
	 */
	public static void sendWithContext(Context context, String url, RequestParams params, String responseClass, JsonArrayCallback callback) {
        JsonArrayHandler handler = new JsonArrayHandler(url,callback);
        multipartClient.post(context, url, executeRequest(params, handler), responseClass, handler);
    }
	
	public static void postObject(String u, RequestParams params, JsonObjectCallback callback) {
		// JsonObjectHandler delivers a successful JSONArray through onSuccess2. The array methods
		// deliver a JSONObject instead.
		asyncClient.post(u, params, new JsonObjectHandler(u,callback));
	}

	public static void postArray(String u, RequestParams params, JsonArrayCallback callback) {
		asyncClient.post(u, params, new JsonArrayHandler(u,callback));
	}
	
	public static void postString(String u, RequestParams params, StringCallback callback) {
		asyncClient.post(u, params, new StringResponseHandler(u,callback));
	}
	
	/**
	 * Same as getArray, but takes ApiParams, which adds nothing to RequestParams.
	 */
	public static void getArrayWithParams(String u, ApiParams params, JsonArrayCallback callback) {
		asyncClient.get(u, params, new JsonArrayHandler(u,callback));
	}
	
	/**
	 * Sends the shared default headers, so User-Agent is present only if init has run. The
	 * callback fires on the main thread from onPostExecute.
	 */
	public static void uploadMultipart(String url, MultipartEntity entity, HttpCallback callback) {
		executeUpload(url, entity, getDefaultHeaders(), callback);
	}
	
	private static void executeUpload(String url, MultipartEntity entity, HashMap<String, String> headers, HttpCallback callback) {
		MultipartUploadTask task = new MultipartUploadTask(url, entity, headers, callback);
		// The empty String array goes through AsyncTask to doInBackground as upload's params.
		task.execute(new String[0]);
	}
	
	public static void getArray(String u, RequestParams params, JsonArrayCallback callback){
		asyncClient.get(u, params, new JsonArrayHandler(u, callback));
	}
	
	/**
	 * Adds each pair with addHeader, so a header of the same name already on the request is kept
	 * alongside. A null map adds nothing.
	 */
	final static void addHeaders(HttpPost httpRequest, HashMap<String, String> headers) {
        if (headers != null) {
            Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                httpRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
	
}
