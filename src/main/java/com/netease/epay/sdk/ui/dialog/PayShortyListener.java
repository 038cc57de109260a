package com.netease.epay.sdk.ui.dialog;

/**
 * 短密码输入完成
 */
public interface PayShortyListener extends PasswordCallback {
}
