/*
 * Turns each call into a RequestTask that runs HttpURLConnection in doInBackground and reports in
 * onPostExecute. post and get encode the map into a form body or query string, while upload
 * streams a MultipartEntity. The task keeps the HTTP status in a field so the failure callback can
 * still receive it after the background step returns null. request and isForbidden belong to the
 * ApiClient path instead.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.loopj.android.http.RequestParams;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.http.JsonArrayCallback;

import cz.msebera.android.httpclient.client.HttpResponseException;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Plain form posts, queries and multipart uploads on a background task; the result goes to a
 * {@link HttpCallback} on the main thread.
 */
public class HttpUtils {

    /**
     * A fresh map on each call, so adding entries to it doesn't affect other requests.
     */
    public static HashMap<String, String> getHeaders(Context context) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", SystemUtil.getUserAgent(context));
        return headers;
    }

    public static void post(String url, Map<String, String> params, HashMap<String, String> headers, HttpCallback callback) {
        // On current Android, AsyncTask.execute runs tasks one at a time on a shared serial
        // executor, so a slow request delays the next one.
        new RequestTask("POST", url, encode(params), null, headers, callback).execute();
    }

    public static void get(String url, Map<String, String> params, HashMap<String, String> headers, HttpCallback callback) {
        String query = encode(params);
        // Example: url "a?x=1" with params {y: "2 3"} gives "a?x=1&y=2+3"; with no params the url
        // is used unchanged.
        String full = query.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        new RequestTask("GET", full, null, null, headers, callback).execute();
    }

    public static void upload(String url, MultipartEntity entity, HttpCallback callback) {
        // Uses ApiClient's default headers when none are given.
        upload(url, entity, ApiClient.getDefaultHeaders(), callback);
    }

    public static void upload(String url, MultipartEntity entity, HashMap<String, String> headers, HttpCallback callback) {
        new RequestTask("POST", url, null, entity, headers, callback).execute();
    }

    public static void request(String url, RequestParams params, JsonArrayCallback callback) {
        ApiClient.postArray(url, params, callback);
    }

    /** True when the request was refused as forbidden (HTTP 403), i.e. the session is no longer valid. */
    public static boolean isForbidden(Throwable t) {
        // Checks for the exception type from the cz.msebera httpclient package; other exceptions,
        // including network errors, give false.
        return t instanceof HttpResponseException && ((HttpResponseException) t).getStatusCode() == 403;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Null params encode to an empty string, which get treats as no query.
        if (params == null) {
            return "";
        }
        try {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=');
                // A null value still emits "key=", so the server receives the parameter empty.
                if (entry.getValue() != null) {
                    sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // If encoding fails midway, the pairs written so far are still returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * One request per instance, since an AsyncTask instance can execute only once.
     */
    static final class RequestTask extends AsyncTask<Void, Void, String> {
        final String method;
        final String url;
        final String form;
        final MultipartEntity entity;
        final HashMap<String, String> headers;
        final HttpCallback callback;
        /**
         * Written in doInBackground and read in onPostExecute; it stays 0 when an exception comes
         * before getResponseCode returns.
         */
        int status;

        RequestTask(String method, String url, String form, MultipartEntity entity, HashMap<String, String> headers,
                HttpCallback callback) {
            this.method = method;
            this.url = url;
            this.form = form;
            this.entity = entity;
            this.headers = headers;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod(method);
                // 15-second limits for connecting and for each read, so a stalled server ends in
                // onFailure rather than a hung task.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        conn.setRequestProperty(e.getKey(), e.getValue());
                    }
                }
                // GET passes neither form nor entity, so no body is written.
                if (form != null || entity != null) {
                    conn.setDoOutput(true);
                    // Set after the caller's headers, so it replaces any Content-Type they passed.
                    conn.setRequestProperty("Content-Type", entity != null ? entity.getContentType().getValue()
                            : "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    if (entity != null) {
                        // writeTo streams the multipart parts straight into the connection.
                        entity.writeTo(out);
                    } else {
                        out.write(form.getBytes("UTF-8"));
                    }
                    out.close();
                }
                status = conn.getResponseCode();
                // Any status other than 200, including 201 or 204, is a failure, and its body is
                // not read.
                if (status != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                in.close();
                // The body is decoded as UTF-8 whatever charset the server declares.
                return buf.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, from a bad URL to a timeout, becomes a null result; status keeps
                // whatever was set before it.
                return null;
            } finally {
                if (conn != null) {
                    // disconnect runs on every path, including the early return for a non-200
                    // status.
                    conn.disconnect();
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // With a null callback, the request is fire-and-forget.
            if (callback == null) {
                return;
            }
            // An empty 200 body is reported as onFailure(200), so a failure does not always mean a
            // non-200 status.
            if (result != null && !result.isEmpty()) {
                callback.onSuccess(result);
            } else {
                callback.onFailure(status);
            }
        }
    }
}
