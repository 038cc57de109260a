/*
 * Hosts a JavaScript-enabled login page and relays messages between that page and a native
 * listener. init wires the bridge, chrome client and web view client, stores the token, mode and
 * listener, then loads the page; it must run before any page message arrives, since
 * handleJsMessage and the notify methods use the listener and bridge it sets. A selectTicket
 * message records its id so that notifyLoginSuccess or notifyLoginFail can later answer that
 * request through the bridge. notifyDataReady pushes the stored token into the page by loading a
 * script URL. Detaching from the window clears pending handler messages and releases the bridge.
 */
package com.netease.loginapi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.netease.loginapi.NELog;
import com.netease.loginapi.jsbridge.JsBridge;
import com.netease.loginapi.jsbridge.JsBridgeInstaller;
import com.netease.loginapi.jsbridge.JsMessage;
import com.netease.loginapi.protocol.NEProtocol;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLoginWebView extends WebView {
    private static final String logTag = "LoginWebView";

    /**
     * Created with the view and handed to the bridge in setupWebView; onDetachedFromWindow sets it
     * to null and nothing recreates it.
     */
    private Handler handler = new ShareLoginHandler(this);
    private ShareLoginWebView$ShareLoginListener listener;
    JsBridge jsBridge;
    private WebChromeClient chromeClient;

    private String loginToken;
    private int loginMode;
    /**
     * Reply target for both notify methods; set by each selectTicket message or by setMessageId,
     * and 0 until one of them runs.
     */
    private int messageId;

    public ShareLoginWebView(Context context) {
        this(context, null);
    }

    public ShareLoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(Boolean.TRUE);

        JsBridgeInstaller.install(this);

        jsBridge = JsBridge.create();
        // Registers this view's handler and the view itself with the bridge; the same handler is
        // emptied in onDetachedFromWindow.
        jsBridge.setHandlers(this.handler, this);

        chromeClient = new ShareLoginChromeClient(this);
        setWebChromeClient(chromeClient);
        setWebViewClient(new ShareLoginWebViewClient(this));
    }

    /**
     * Dispatches on the method name: selectTicket parses params as JSON and passes its ticket
     * string to the listener, close and closeWebView both call listener.close, and any other name
     * is only logged. Bad JSON or a missing ticket key is logged and the listener is not called.
     */
    final void handleJsMessage(JsMessage jsMessage) {
        String method = jsMessage.method;
        if (method.equals("selectTicket")) {
            String param = jsMessage.params;
            // Stored before parsing, so even a request with bad params becomes the target of the
            // next notify call.
            this.messageId = jsMessage.id;

            NELog.d(logTag, param);
            try {
                JSONObject json = new JSONObject(param);
                String ticket = json.getString("ticket");

                NELog.d(logTag, "select ticket: " + ticket);
                listener.selectTicket(ticket);
            } catch (JSONException e) {
                NELog.e(logTag, NELog.stackWriter(e));
            }

        } else if (method.equals("close")) {
            listener.close();

        } else if (method.equals("closeWebView")) {
            listener.close();

        } else {
            NELog.d(logTag, "cannot find methiod: " + method);
        }
    }

    private void loadLoginPage() {
        // Any mode above 1 maps to login type 2; modes 1, 0 and below map to 1, so mode 3 gives 2.
        int loginType = this.loginMode > 1 ? 2 : 1;
        String url = NEProtocol.getShareLoginViewUrl(getContext(), loginType);
        NELog.d(logTag, url);
        this.loadUrl(url);
    }

    final void notifyDataReady() {
        // Example: token abc yields javascript:dataready('abc'); a null token is concatenated as
        // the text null.
        String script = "javascript:" + "dataready('" + this.loginToken + "')";
        NELog.d(logTag, script);
        loadUrl(script);
    }

    public void init(String loginToken, int loginMode, ShareLoginWebView$ShareLoginListener listener) {
        // setupWebView runs first so the bridge and clients exist before the page load at the end
        // of init.
        setupWebView();

        this.loginToken = loginToken;
        this.loginMode = loginMode;
        this.listener = listener;

        loadLoginPage();
    }

    /**
     * Sends the code, plus message.toString() when message is non-null, as the reply to the
     * request held in messageId.
     */
    public void notifyLoginFail(int code, Object message) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (message != null) {
                json.put("message", message.toString());
            }
            this.jsBridge.sendResult(json, this.messageId);
        } catch (JSONException e) {
            NELog.e(logTag, NELog.stackWriter(e));
        }
    }

    public void notifyLoginSuccess() {
        JSONObject json = new JSONObject();
        try {
            // Code 0 marks success, where notifyLoginFail sends the caller's code.
            json.put("code", 0);
            this.jsBridge.sendResult(json, this.messageId);
        } catch (JSONException e) {
            NELog.e(logTag, NELog.stackWriter(e));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Emptying and dropping the handler stops queued messages from reaching this view after it
        // leaves the window; the null check makes a second detach harmless.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (jsBridge != null) {
            jsBridge.release();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Lets the caller choose which page request the next notify call answers, replacing the id
     * stored by selectTicket.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
}
