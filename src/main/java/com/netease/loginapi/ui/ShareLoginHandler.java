/*
 * Receives dispatch messages on the thread whose Looper the handler was bound to and passes the
 * decoded call to the web view.
 */
package com.netease.loginapi.ui;

import android.os.Handler;
import android.os.Message;

import com.netease.loginapi.jsbridge.JsBridgeConstants;
import com.netease.loginapi.jsbridge.JsMessage;

/**
 * Hands the page's JSON-RPC calls to the web view on the main thread.
 */
class ShareLoginHandler extends Handler {
    final ShareLoginWebView view;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so create this on
     * the main thread.
     */
    ShareLoginHandler(ShareLoginWebView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what, or without a JsMessage payload, are ignored.
        if (msg.what == JsBridgeConstants.MSG_DISPATCH && msg.obj instanceof JsMessage) {
            view.handleJsMessage((JsMessage) msg.obj);
        }
    }
}
