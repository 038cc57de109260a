/*
 * Mutable carrier whose fields are mostly set directly by the sender. The constructors fill only
 * source, result and, optionally, message, and leave the other ints at 0 and the strings null.
 */
package com.netease.epay.sdk.event;

/**
 * 风控或出错时的提示事件：来源、结果、错误码和对话框文案
 */
public class AmountEvent {
    public int type;
    public int mode;
    public int source;
    public int result;
    public String code;
    public String msg;
    public String desc;
    public String message;
    public String positiveText;
    public String negativeText;

    public AmountEvent() {
    }

    public AmountEvent(int source, int result) {
        this.source = source;
        this.result = result;
    }

    public AmountEvent(int source, int result, String message) {
        this(source, result);
        this.message = message;
    }
}
