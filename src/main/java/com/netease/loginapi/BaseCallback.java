/*
 * Default callback for the SDK's internal HTTP tasks. Errors and cached config are only traced,
 * with the concrete subclass as the source.
 */
package com.netease.loginapi;

import android.content.Context;

import com.netease.loginapi.http.ApiException;
import com.netease.loginapi.http.HttpTask$Callback;
import com.netease.loginapi.util.Trace;

/**
 * A callback of the SDK's own requests (not reported to the app's Handlers): traces the outcome.
 */
public class BaseCallback implements HttpTask$Callback {

    protected Context getContext() {
        // The factory singleton is read on each call, so this requires createAPI to have run.
        return NELoginAPIFactory.getInstance().getApplicationContext();
    }

    @Override
    public void onResponseError(ApiException e, int flag, Object extObj) {
        Trace.p(getClass(), "onResponseError:%s", e);
    }

    @Override
    public void onCacheConfig(Object response, int flag, Object extObj) {
        Trace.p(getClass(), "onCacheConfig:%s", response);
    }
}
