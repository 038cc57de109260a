/*
 * Callback pair for a submitted password or a cancelled password entry.
 */
package com.netease.epay.sdk.ui.dialog;

public interface PasswordSubmitListener {
    void onSubmit(String password);

    void onCancel();
}
