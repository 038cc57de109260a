/*
 * Receives at most one of the two calls per request, on the request's own thread; onCacheConfig
 * carries the successful response.
 */
package com.netease.loginapi.http;

/**
 * The result of a request sent with PassportHttpClient: the decoded response, or the failure, with the request's
 * task id and tag.
 */
public interface HttpTask$Callback {

    void onResponseError(ApiException e, int taskId, Object tag);

    void onCacheConfig(Object response, int taskId, Object tag);
}
