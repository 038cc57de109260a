package com.netease.vshow.android.http;

/**
 * Callback of BoboApiClient requests: the JSON-object reply of ApiClient.
 */
public interface ApiCallback extends JsonArrayCallback {
}
