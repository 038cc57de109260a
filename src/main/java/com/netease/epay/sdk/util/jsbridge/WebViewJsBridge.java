/*
 * Connects an H5 page to the SDK through JavaScript prompt calls. onPageFinished injects a
 * window.epay.call shim that serializes a command and its params into the prompt text. The
 * WebView's prompt handling passes that text to handlePrompt, which wraps the parsed command in an
 * ExtraInfo and posts it to the registered Handler. After release, every prompt falls back to the
 * WebView.
 */
package com.netease.epay.sdk.util.jsbridge;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.netease.epay.sdk.discount.ExtraInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 页面通过 prompt(JSON) 调用 SDK：{"cmd":..., "params":{...}}；命令以 what=1001 的消息交给页面的 Handler
 */
public class WebViewJsBridge {

    public static final int MSG_CMD = 1001;

    /**
     * 页面加载完后注入：window.epay.call(cmd, params)
     */
    private static final String SHIM = "javascript:window.epay=window.epay||{call:function(c,p){"
            + "return prompt(JSON.stringify({cmd:c,params:p||{}}));}};";

    private WebView webView;
    private Handler handler;

    public WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * 是桥命令则转给 Handler 并返回 true；其他 prompt 交还 WebView
     */
    public boolean handlePrompt(String message) {
        // Without a Handler nothing could receive the command, so the prompt is left to the
        // WebView's default handling.
        if (message == null || handler == null) {
            return false;
        }
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return false;
        }
        if (!json.has("cmd")) {
            return false;
        }
        ExtraInfo info = new ExtraInfo();
        // Example: the text {"cmd":"close","params":{}} gives label "close", and the whole object,
        // params included, becomes detailJson.
        info.label = json.optString("cmd");
        info.detailJson = json;
        handler.sendMessage(Message.obtain(handler, MSG_CMD, info));
        return true;
    }

    public void onPageFinished(Activity activity) {
        // The shim keeps an existing window.epay, so injecting it after every page load is
        // harmless to repeat. A finishing activity is skipped.
        if (webView != null && activity != null && !activity.isFinishing()) {
            webView.loadUrl(SHIM);
        }
    }

    public void release() {
        handler = null;
        webView = null;
    }
}
