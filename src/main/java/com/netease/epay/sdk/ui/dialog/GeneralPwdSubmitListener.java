/*
 * Receives the entered password and whether the set-password box was checked.
 */
package com.netease.epay.sdk.ui.dialog;

public interface GeneralPwdSubmitListener {
    void onSubmit(String psw, boolean setPsw);
}
