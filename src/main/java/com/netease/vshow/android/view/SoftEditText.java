/*
 * Catches the back key in onKeyPreIme, which runs before the input method handles it, and calls
 * the KeyboardBackListener on key-up. The event then goes on to super unchanged, so the normal
 * back handling still takes place.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Input box that reports the back key pressed while the soft keyboard is up (the keyboard is then
 * closed), so the host can hide its panels.
 */
public class SoftEditText extends EditText {

	private KeyboardBackListener actionCallback;

	public SoftEditText(Context context) {
		super(context);
	}

	public SoftEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * setKeyboardListener only forwards here. The listener set last by either method wins, and
	 * null turns the callback off.
	 */
	public void setActionCallback(KeyboardBackListener callback) {
		this.actionCallback = callback;
	}

	public void setKeyboardListener(KeyboardBackListener listener) {
		setActionCallback(listener);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only ACTION_UP counts, so one press fires once, not on both down and up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && actionCallback != null) {
			actionCallback.onAction();
		}
		return super.onKeyPreIme(keyCode, event);
	}
}
