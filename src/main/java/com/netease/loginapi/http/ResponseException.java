/*
 * Wraps a rejected server result code and its message as an ApiException.
 */
package com.netease.loginapi.http;

/**
 * The server answered with a result code the request does not accept; 417 (token invalid) clears the login.
 */
public class ResponseException extends ApiException {

    public ResponseException(int code, String message) {
        super(code, message);
        // Passes true only for code 417.
        clearLogin(code == 417);
    }
}
