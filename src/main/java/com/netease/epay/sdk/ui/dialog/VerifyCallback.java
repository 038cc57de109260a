package com.netease.epay.sdk.ui.dialog;

/**
 * Callback for an SMS verification step: submit the entered code, cancel, or ask for a new code.
 * Implementations name the submit and request steps differently; each default passes on to the next name.
 */
public interface VerifyCallback {
    default void onSubmit(String sms) {
        onCodeEntered(sms);
    }

    default void onCodeEntered(String sms) {
        submitWithdraw(sms);
    }

    default void submitWithdraw(String sms) {
    }

    void onCancel();

    default void onRequest() {
        onSendCode();
    }

    default void onSendCode() {
        requestAuthCode();
    }

    default void requestAuthCode() {
    }
}
