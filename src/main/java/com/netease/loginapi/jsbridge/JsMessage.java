/*
 * Holds one immutable call decoded from the page; params stays unparsed JSON text for the handler.
 */
package com.netease.loginapi.jsbridge;

/**
 * One JSON-RPC call from the page: its id, method and parameters (JSON text).
 */
public class JsMessage {
    public final int id;
    public final String method;
    public final String params;

    public JsMessage(int id, String method, String params) {
        this.id = id;
        this.method = method;
        this.params = params;
    }
}
