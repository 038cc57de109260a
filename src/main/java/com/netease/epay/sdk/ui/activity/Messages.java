/*
 * Button labels for the dialog shown when setting the password fails; only constants, and the
 * private constructor blocks instances.
 */
package com.netease.epay.sdk.ui.activity;

/**
 * 设置密码失败时提示框的文案
 */
final class Messages {

    static final String BACK_TO_BILL_MSG = "返回订单页";
    static final String BACK_TO_APP_MSG = "返回应用";

    private Messages() {
    }
}
