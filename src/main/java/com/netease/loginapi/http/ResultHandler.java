/*
 * Exposes a response's status code and body, plus a finish callback.
 */
package com.netease.loginapi.http;

public interface ResultHandler {
    int CODE_SUCCESS = 1;

    int getStatusCode();

    String getBody();

    void onFinish();

}
