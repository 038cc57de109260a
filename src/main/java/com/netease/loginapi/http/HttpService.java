/*
 * Declares the transport of the login SDK: raw execute, post and get calls on the urs http types,
 * plus request, which returns a decoded object. The HttpRequest named here is the imported urs
 * type, not com.netease.loginapi.http.HttpRequest, because the single-type import shadows the
 * same-package class.
 */
package com.netease.loginapi.http;

import com.netease.urs.android.http.HttpClient;
import com.netease.urs.android.http.HttpEntity;
import com.netease.urs.android.http.HttpListener;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpRequest;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.NameValuePair;

import java.util.List;

/**
 * Sends one kind of request and decodes its response as the type it was created for.
 */
public interface HttpService {

    HttpClient getClient();

    HttpResponse execute(HttpRequest req);

    HttpResponse postEntity(String url, HttpEntity entity);

    HttpResponse getWithParams(String url, List<NameValuePair> params);

    Object request(HttpMethod method, String url, Object param);

    void setListener(HttpListener listener);

    /** Sends the request and returns the decoded response; failures throw an ApiException. */
    default Object execute(HttpMethod method, String url, Object param) {
        // Only delegates, so an implementation that overrides request changes both names.
        return request(method, url, param);
    }
}
