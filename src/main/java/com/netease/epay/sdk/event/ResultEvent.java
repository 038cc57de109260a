/*
 * Pairs a page type with its result code, both as public ints.
 */
package com.netease.epay.sdk.event;

/**
 * 某个页面（type）的结果码
 */
public class ResultEvent {
    public int type;
    public int code;

    public ResultEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
