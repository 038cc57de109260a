package com.netease.vshow.android.dialog;

/**
 * Receives the extra bid amount when the dialog is confirmed or skipped.
 */
public interface SofaBidListener {
	void onConfirm(int addition);

	void onSkip(int addition);
}
