/*
 * Plain holder for an HTTP result with a numeric code, a message and a data string; it inherits
 * name lookup over results from NamedItemHolder.
 */
package com.netease.loginapi.library;

/**
 * http请求结果
 *
 */
public class ResultInfo extends NamedItemHolder {
    private int code;
    private String message;
    private String data;

    public ResultInfo() { }

    /**
     * The no-argument form leaves code at 0 and message and data null, for the setters to fill.
     */
    public ResultInfo(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
