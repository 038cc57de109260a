/*
 * Unchecked exception that carries a failed request's SDK code, an optional HTTP status, and a
 * flag telling the caller to clear the stored login. from converts any throwable. withStatus and
 * clearLogin mutate this object and return it, so they can be chained.
 */
package com.netease.loginapi.http;

/**
 * A failed request: an SDK code (1003 bad parameter, 1006 crypto, 1010 timeout, 1011 refused, 1012 no network,
 * 1020 bad HTTP status, 1021/1022/1023 bad response) or the HTTP status a server answered with.
 */
public class ApiException extends RuntimeException {
    protected int code;
    private int httpStatus;
    private boolean clearLogin;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** Wraps any exception; an ApiException is passed on as it is. */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        int code = 1003;
        // Order matters: SocketTimeoutException and ConnectException are IOExceptions, so they are
        // tested before the general IOException case, which maps to 1007.
        if (e instanceof java.net.SocketTimeoutException) {
            code = 1010;
        } else if (e instanceof java.net.ConnectException) {
            code = 1011;
        } else if (e instanceof java.io.IOException) {
            code = 1007;
        }
        // A null message becomes the text "null"; the original exception is kept as the cause.
        return new ApiException(code, String.valueOf(e.getMessage()), e);
    }

    /** Throws e as an ApiException. */
    public static void report(Throwable e) {
        // Never returns normally; an ApiException argument is rethrown as the same object.
        throw from(e);
    }

    public ApiException withStatus(int status) {
        this.httpStatus = status;
        return this;
    }

    public ApiException clearLogin(boolean clear) {
        this.clearLogin = clear;
        return this;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public Object getErrorData() {
        // Returns the message, the same value as getErrorMessage.
        return getMessage();
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public boolean shouldClearLogin() {
        return clearLogin;
    }

    @Override
    public String toString() {
        return "ApiException[" + code + ", " + getMessage() + "]";
    }
}
