/*
 * Receives the full password from GridPasswordView, only when all six characters are present.
 */
package com.netease.epay.sdk.view.gridpwd;

/**
 * 密码格输满位数时回调
 */
public interface OnPasswordChangedListener {
    void onPasswordChanged(String password);
}
