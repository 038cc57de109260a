/*
 * Callbacks for submitting an SMS code, cancelling, or requesting a code.
 */
package com.netease.epay.sdk.ui.dialog;

public interface VerifyCallback {
    void onSubmit(String sms);

    void onCancel();

    void onRequest();
}
