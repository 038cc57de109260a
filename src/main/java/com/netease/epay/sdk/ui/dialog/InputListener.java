/*
 * Callbacks an input source uses to pass a value and to confirm.
 */
package com.netease.epay.sdk.ui.dialog;

public interface InputListener {

    void onInput(String value);

    void onConfirm();

}
