/*
 * BaseRequest calls onResponse on the main thread, and onResponse forwards to response unless the
 * bound activity is finishing. With no activity bound, every reply is delivered, and setActivity
 * can bind or rebind one later.
 */
package com.netease.epay.sdk.net;

import android.app.Activity;

/**
 * 请求回调，在主线程收到回包原文；所属页面已关闭时丢弃回包
 */
public abstract class IOnResponseListener {

    private Activity activity;

    public IOnResponseListener() {
    }

    public IOnResponseListener(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onResponse(String content) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        response(content);
    }

    public abstract void response(String content);
}
