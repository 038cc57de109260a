/*
 * Receives a password reported by a password page; PayShortyFragment forwards each change to one
 * implementation.
 */
package com.netease.epay.sdk.ui.dialog;

public interface PasswordCallback {

    void onPasswordEntered(String password);
}
