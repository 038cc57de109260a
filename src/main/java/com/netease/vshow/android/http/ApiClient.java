package com.netease.vshow.android.http;

import cz.msebera.android.httpclient.HttpEntity;

import android.content.Context;

import com.b.a.a.af;
import com.b.a.a.ai;
import com.b.a.a.am;
import com.b.a.a.a_2;
import com.netease.vshow.android.utils.HttpCallback;
import com.netease.vshow.android.utils.SystemUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;

public class ApiClient {

	private static a_2 asyncClient;
	private static am multipartClient;
	private static String userAgent;
	
	private static HashMap<String, String> defaultHeaders = new HashMap<String, String>(1);
	
	private static HttpEntity executeRequest(af params, ai handler) {
		HttpEntity request = null;
        if (params != null) {
            try {
                request = params.a(handler); 
            } catch (IOException e) {
            	if (handler != null) {
                    handler.b(0, null, null, e);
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
		
		asyncClient = new a_2();
		asyncClient.a("User-Agent", userAgent);
		
		multipartClient = new am();
		multipartClient.a("User-Agent", userAgent);
		
		defaultHeaders.put("User-Agent", userAgent);
	}
	
	
	public static void sendWithContext(Context context, String url, af params, String responseClass, JsonArrayCallback callback) {
        JsonArrayHandler handler = new JsonArrayHandler(url,callback);
        multipartClient.a(context, url, executeRequest(params, handler), responseClass, handler);
    }
	
	public static void postObject(String u, af params, JsonObjectCallback callback) {
		asyncClient.a(u, params, new JsonObjectHandler(u,callback));
	}

	public static void postArray(String u, af params, JsonArrayCallback callback) {
		asyncClient.a(u, params, new JsonArrayHandler(u,callback));
	}
	
	public static void postString(String u, af params, StringCallback callback) {
		asyncClient.a(u, params, new StringResponseHandler(u,callback));
	}
	
	public static void getArrayWithParams(String u, ApiParams params, JsonArrayCallback callback) {
		asyncClient.b(u, params, new JsonArrayHandler(u,callback));
	}
	
	public static void uploadMultipart(String url, MultipartEntity entity, HttpCallback callback) {
		executeUpload(url, entity, getDefaultHeaders(), callback);
	}
	
	private static void executeUpload(String url, MultipartEntity entity, HashMap<String, String> headers, HttpCallback callback) {
		MultipartUploadTask task = new MultipartUploadTask(url, entity, headers, callback);
		task.execute(new String[0]);
	}
	
	public static void getArray(String u, af params, JsonArrayCallback callback){
		asyncClient.b(u, params, new JsonArrayHandler(u, callback));
	}
	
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
