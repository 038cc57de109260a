/*
 * Runs one POST on a fresh thread named after the request action: a DefaultHttpService built from
 * the shared options sends it, an ApiResult response is processed, and the result or ApiException
 * goes to the callback with taskId and tag. Options and tag must be set before send, since the
 * thread reads them.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.library.ApiResult;
import com.netease.urs.android.http.HttpMethod;

/**
 * One request of PassportHttpClient: sent on its own thread as a form POST; the decoded response (or the failure)
 * goes to the callback with the task id and tag.
 */
public class HttpRequest {
    protected final HttpComms.RequestOptions options;
    protected final HttpTask$Callback callback;
    protected final int taskId;
    /**
     * Not final: the builder sets it before send and the request thread reads it.
     */
    protected Object tag;

    HttpRequest(int taskId, HttpTask$Callback callback, String action) {
        this.taskId = taskId;
        this.callback = callback;
        this.options = new HttpComms.RequestOptions(action);
    }

    public void send(final String path, final Object params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each send builds a new service, but every one of them uses this same options
                    // object.
                    Object response = new DefaultHttpService(options).request(HttpMethod.POST, path, params);
                    if (response instanceof ApiResult) {
                        ((ApiResult) response).process();
                    }
                    // Callbacks run on the request thread, not the caller's, and a null callback
                    // drops the outcome.
                    if (callback != null) {
                        callback.onCacheConfig(response, taskId, tag);
                    }
                } catch (ApiException e) {
                    if (callback != null) {
                        callback.onResponseError(e, taskId, tag);
                    }
                }
            }
        }, options.getAction()).start();
    }
}
