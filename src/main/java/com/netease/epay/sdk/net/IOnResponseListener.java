package com.netease.epay.sdk.net;

/**
 * 请求回调，在主线程收到回包原文
 */
public abstract class IOnResponseListener {

    public void onResponse(String content) {
        response(content);
    }

    public abstract void response(String content);
}
