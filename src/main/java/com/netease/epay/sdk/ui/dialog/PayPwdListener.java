package com.netease.epay.sdk.ui.dialog;

/**
 * 支付密码输入完成
 */
public interface PayPwdListener extends PasswordCallback {
}
