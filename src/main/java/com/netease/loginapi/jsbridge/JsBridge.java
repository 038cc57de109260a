/*
 * Links a WebView page and native code over a JSON-RPC style channel. injectBridge loads a script
 * bundled in the app assets into the page. The page signals a call by navigating to a URL with the
 * dispatch prefix, and handleUrl decodes it into a JsMessage posted to the registered Handler.
 * Native code answers with sendResult or pushes events with triggerEvent, each by evaluating a
 * javascript: URL in the WebView. Until setHandlers is called, and after release, messages and
 * scripts are silently dropped.
 */
package com.netease.loginapi.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.netease.loginapi.NELog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * JsBridge for Android
 */
public class JsBridge {
    private static final String TAG = JsBridge.class.getSimpleName();

    /**
     * URLs starting with this prefix are treated as bridge calls; the rest of the URL is the
     * encoded request payload.
     */
    private static final String DISPATCH_PREFIX = "yixinjsbridge://dispatch/";
    private static final String BRIDGE_SCRIPT_PATH = "jsbridge/jsbridge.js";

    /**
     * Script text read from assets on the first injection and reused afterwards.
     */
    private String script;

    private Handler handler;
    private WebView webView;

    private JsBridge() {
    }

    /**
     * 创建一个新的JsBridge实例
     * @return JsBridge
     */
    public static JsBridge create() {
        return new JsBridge();
    }

    /**
     * 发送消息给Handler处理
     * @param id id
     * @param method api标识
     * @param data 参数
     */
    private void postMessage(int id, String method, String data) {
        // The message is built even when no handler is set; in that case the request is simply
        // dropped.
        Message msg = Message.obtain();
        msg.what = JsBridgeConstants.MSG_DISPATCH;
        msg.obj = new JsMessage(id, method, data);

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * 读取js脚本
     * @return 脚本
     */
    private static String readBridgeScript(Context context) {
        // Lines are appended without line breaks. On a read error the error is logged and the text
        // gathered so far, possibly empty, is returned.
        StringBuffer script = new StringBuffer();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(BRIDGE_SCRIPT_PATH)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                script.append(line);
            }
            bufferedReader.close();
        } catch (Exception e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
        return script.toString();
    }

    private void onPageReady() {

    }

    /**
     * 处理JSBridge发来的请求
     * @param url url
     */
    private void handleRequest(String url) {
        // Only the part after the prefix goes to PayloadDecoder; the decoded bytes become a string
        // in the platform default charset.
        String queryString = url.substring(DISPATCH_PREFIX.length());
        String decoded = new String(PayloadDecoder.decode(queryString));
        try {
            JSONObject request = new JSONObject(decoded);
            // getString throws JSONException when method, params or jsonrpc is missing. Such a
            // request is only logged, and the page never receives invokeFinish.
            String method = request.getString("method");
            String params = request.getString("params");
            String version = request.getString("jsonrpc");
            // Only version 2.0 requests are dispatched, and a missing id becomes -1. invokeFinish
            // is still sent for other versions.
            if ("2.0".equals(version)) {
                int id = request.optInt("id", -1);
                postMessage(id, method, params);
            }
            evaluateScript("window.jsonRPC.invokeFinish()");
        } catch (JSONException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
    }

    private void evaluateScript(String script) {
        if (webView != null) {
            // Scripts run by loading a javascript: URL; nothing happens when no WebView is set.
            webView.loadUrl("javascript:" + script);
        }
    }

    /**
     * 注入JSBridge
     */
    public void injectBridge(Context context) {
        // An empty result from a failed read is not cached, so the next injection tries the asset
        // again.
        if (TextUtils.isEmpty(script)) {
            script = readBridgeScript(context);
        }
        evaluateScript(script);
        evaluateScript("window.jsonRPC.ready();");
        onPageReady();
    }

    /**
     * 设置Handler和WebView
     * 设置Handler:在responder发出请求的时候，处理该请求
     * 设置WebView:javascript脚本的执行容器
     * @param handler Handler
     * @param webView WebView
     */
    public void setHandlers(Handler handler, WebView webView) {
        this.handler = handler;
        this.webView = webView;
    }

    /**
     * 触发JsBridge事件
     * @param event Event
     */
    public void triggerEvent(String event, JSONObject info) {
        String script = "window.jsonRPC.nativeEvent.Trigger('" + event + "'," + info.toString() + ")";
        evaluateScript(script);
    }

    /**
     * 触发JsBridge事件
     *
     * @param event Event
     */
    public void triggerEvent2(String event) {
        String script = "window.jsonRPC.nativeEvent.Trigger2('" + event + "')";
        evaluateScript(script);
    }

    /**
     * response JsBridge请求
     * @param result 返回的结果
     * @param id 请求id
     */
    public void sendResult(JSONObject result, int id) {
        JSONObject response = new JSONObject();
        try {
            response.put("jsonrpc", "2.0");
            response.put("id", id);
            // The result is embedded as a JSON string, not a nested object, so the page receives
            // text it must parse itself.
            response.put("result", result.toString());
            String script = "window.jsonRPC.onMessage(" + response.toString() + ")";
            evaluateScript(script);
        } catch (JSONException e) {
            NELog.e(TAG, NELog.stackWriter(e));
        }
    }

    /**
     * 处理JSBridge发来的请求
     * @param url url
     * @return 是否进行了处理
     */
    public boolean handleUrl(String url) {
        boolean result;

        // Any URL with the dispatch prefix returns true, even when its payload fails to parse, so
        // the caller treats it as handled.
        if (TextUtils.isEmpty(url)) {
            result = false;
        } else {
            result = url.startsWith(DISPATCH_PREFIX);
            if (result) {
                handleRequest(url);
            }
        }

        return result;
    }

    /**
     * 释放资源，避免内存泄漏
     */
    public void release() {
        // After release, posts and scripts are no-ops until setHandlers is called again.
        handler = null;
        webView = null;
    }
}
