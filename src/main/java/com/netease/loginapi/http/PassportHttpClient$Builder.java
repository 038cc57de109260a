/*
 * Chains setup calls that each return this, then relies on the inherited send; every setting must
 * come before send, because the request thread reads the options and the tag.
 */
package com.netease.loginapi.http;

/**
 * Sets up a request of PassportHttpClient before send().
 */
public class PassportHttpClient$Builder extends HttpRequest {

    PassportHttpClient$Builder(int taskId, HttpTask$Callback callback) {
        super(taskId, callback, "request");
    }

    public PassportHttpClient$Builder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PassportHttpClient$Builder action(String action) {
        options.log("ACTION[%s]", action);
        return this;
    }

    public PassportHttpClient$Builder acceptCodes(int[] codes) {
        // Stored in the shared options that the request thread reads.
        options.setAcceptedCodes(codes);
        return this;
    }

    public PassportHttpClient$Builder responseType(Class type) {
        // The type the response is decoded as.
        options.setResponseType(type);
        return this;
    }
}
