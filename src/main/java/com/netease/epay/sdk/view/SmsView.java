/*
 * Callbacks an SMS verification screen drives: start, resend request and submitted code.
 */
package com.netease.epay.sdk.view;

/**
 * 短信验证页的业务回调：页面开始、重发验证码、提交验证码
 */
public interface SmsView {

    void start();

    void onSendCode();

    void onSmsInput(String input);
}
