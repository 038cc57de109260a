/*
 * Contract for turning an HttpResponse into an object, with or without the request options;
 * CHARSET gives implementers "utf-8".
 */
package com.netease.loginapi.http;

import com.netease.urs.android.http.HttpResponse;

/**
 * 请求响应解码器
 */
public interface ResponseDecoder {

    /**
     * 字符集编码
     */
    String CHARSET = "utf-8";

    /**
     * 响应结果解码
     * @param response 响应
     */
    Object decode(HttpResponse response);

    Object decode(PassportHttpClient.RequestOptions request , HttpResponse response);
}
