/*
 * One-method callback that ErrorDialog calls after dismissing itself on confirm; it takes priority
 * over any DialogAction.
 */
package com.netease.epay.sdk.ui.dialog;

/**
 * 错误提示框的确认回调
 */
public interface ErrorDialogListener {
    void onConfirm();
}
