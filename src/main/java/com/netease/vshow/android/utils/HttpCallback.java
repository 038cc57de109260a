/*
 * RequestTask calls exactly one of these per request: onSuccess with a non-empty body, otherwise
 * onFailure.
 */
package com.netease.vshow.android.utils;

/**
 * Result of a {@link HttpUtils} request, delivered on the main thread: the reply body, or the HTTP status
 * (0 when no reply arrived).
 */
public interface HttpCallback {

    void onSuccess(String result);

    void onFailure(int statusCode);
}
