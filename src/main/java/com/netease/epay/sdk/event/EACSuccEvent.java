/*
 * A single public field, set by the constructor.
 */
package com.netease.epay.sdk.event;

/**
 * 加卡成功，带快捷支付号
 */
public class EACSuccEvent {
    public String quickPayId;

    public EACSuccEvent(String quickPayId) {
        this.quickPayId = quickPayId;
    }
}
