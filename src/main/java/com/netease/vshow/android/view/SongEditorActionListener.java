/*
 * When the keyboard's Done action fires, sends the song input to requestSong and consumes the
 * action. Any other action returns false, so the default editor handling still runs.
 */
package com.netease.vshow.android.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

class SongEditorActionListener implements OnEditorActionListener {
	final SongRequestPopup popup;
	
	SongEditorActionListener(SongRequestPopup popup) {
		this.popup = popup;
	}
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			String contentString = popup.songInput.getText()
					.toString();
			popup.requestSong(contentString);
			handled = true;
		}
		return handled;
	}
}
