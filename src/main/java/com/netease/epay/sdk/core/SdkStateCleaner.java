/*
 * Resets shared pay state. The selectedCardIndex of -100 makes BankCard.findCard return null, so
 * no card counts as selected.
 */
package com.netease.epay.sdk.core;

/**
 * 业务结束后清空支付数据和请求状态
 */
public class SdkStateCleaner {

    public void clean() {
        PayData.clearAll();
        PayState.queryRequest = null;
        PayState.payRequest = null;
        PayState.selectedCardIndex = -100;
        PayState.isRunning = false;
    }

    public void clear() {
        clean();
    }
}
