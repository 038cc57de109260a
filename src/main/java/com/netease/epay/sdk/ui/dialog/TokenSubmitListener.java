/*
 * Receives the typed security-card password and the save-password choice, or a cancellation.
 */
package com.netease.epay.sdk.ui.dialog;

public interface TokenSubmitListener {
    void onSubmit(String token, boolean setPassword);

    void onCancel();
}
