/*
 * The two modes of a payment page; PageContainer starts in PAY.
 */
package com.netease.epay.sdk.ui.dialog;

/**
 * 支付页的模式
 */
public enum PayMode {
    PAY, PAY_AGAIN
}
