/*
 * Single-method callback interface; implementers receive onFinish with no arguments and return
 * nothing.
 */
package com.netease.LSMediaCapture;

public interface lsMediaNativeListener {
	void onFinish();
}
