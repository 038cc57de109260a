/*
 * No-argument callback that ErrorDialog runs on confirm when no ErrorDialogListener is set.
 */
package com.netease.epay.sdk.ui.dialog;

/**
 * 错误提示框确认后要做的事
 */
public interface DialogAction {
    void onAction();
}
