/*
 * Receives the two button outcomes that CommonDialogFragment reports after it dismisses itself.
 */
package com.netease.vshow.android.dialog;

public interface DialogActionListener {

	public void onConfirm();

	public void onCancel();

}
