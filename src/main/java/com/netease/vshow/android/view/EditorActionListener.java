/*
 * On IME_NULL, the action reported for the Enter key, it runs sendMessage and empties the field 10
 * ms later through ClearInputRunnable, which reads this listener's panel. Returning false leaves
 * the event unconsumed.
 */
package com.netease.vshow.android.view;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

	final ChatInputWindow panel;

	EditorActionListener(ChatInputWindow chatInputWindow) {
		this.panel = chatInputWindow;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_NULL:
			panel.sendMessage();
			Handler handler = new Handler();
			handler.postDelayed(new ClearInputRunnable(this), 10);
			break;
		}
		return false;
	}
}
