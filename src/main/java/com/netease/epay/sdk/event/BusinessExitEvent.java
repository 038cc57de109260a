/*
 * Holds a server error code and its message; both fields are public.
 */
package com.netease.epay.sdk.event;

/**
 * 业务退出：服务端返回的错误码和描述
 */
public class BusinessExitEvent {
    public String code;
    public String message;

    public BusinessExitEvent(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
