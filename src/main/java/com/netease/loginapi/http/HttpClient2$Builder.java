package com.netease.loginapi.http;

/**
 * Sets up a request of HttpClient2 before send().
 */
public class HttpClient2$Builder extends HttpRequest {

    HttpClient2$Builder(int taskId, HttpTask$Callback callback) {
        super(taskId, callback, "request");
    }

    public HttpClient2$Builder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpClient2$Builder action(String action) {
        options.log("ACTION[%s]", action);
        return this;
    }

    public HttpClient2$Builder acceptCodes(int[] codes) {
        options.setAcceptedCodes(codes);
        return this;
    }

    public HttpClient2$Builder responseType(Class type) {
        options.setResponseType(type);
        return this;
    }
}
