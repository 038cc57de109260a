/*
 * Has no constructor, so every field starts at 0 or null until the sender assigns it.
 */
package com.netease.epay.sdk.event;

/**
 * The SDK's result, posted on EventBus when it finishes: msg is the result code, code and desp the
 * error code and text, amount the order amount, quickPayId the card used for quick pay.
 */
public class EpayEvent {
    public int msg;
    public String code;
    public String desp;
    public String amount;
    public String quickPayId;
}
