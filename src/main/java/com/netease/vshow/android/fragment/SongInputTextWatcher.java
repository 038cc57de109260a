/*
 * Switches LiveSongInputFragment's send button as the input text changes. Non-empty text always
 * means send mode: chatMode is false, the label is the send label, and the text is white and 44
 * sp. For empty text, canSend chooses between close mode at 36 sp with chatMode true and send mode
 * at 44 sp. The empty-text colour depends on whether the host is a FamilyActivity.
 */
package com.netease.vshow.android.fragment;

import com.netease.vshow.android.activity.FamilyActivity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

class SongInputTextWatcher implements TextWatcher {
	
	final LiveSongInputFragment fragment;
	
	SongInputTextWatcher(LiveSongInputFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.length() > 0) {
			fragment.chatMode = false;
			fragment.sendButton.setText(R.string.live_send_control);
			
			fragment.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(fragment.activity, 44));
			// White is used only while there is text; the empty branch picks its colour by host
			// type.
			fragment.sendButton.setTextColor(0xFFFFFFFF);
		} else {
			// With empty text and canSend false, the button becomes a close control and chatMode
			// turns true.
			if (!fragment.canSend) {
				fragment.chatMode = true;
				fragment.sendButton.setText(R.string.live_close_song_input);
				
				fragment.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(fragment.activity, 36));
			} else {
				fragment.chatMode = false;
				fragment.sendButton.setText(R.string.live_send_control);
				
				fragment.sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(fragment.activity, 44));
			}
			
			if (fragment.activity instanceof FamilyActivity) {
				fragment.sendButton.setTextColor(0xFFCE7472);
			} else {
				fragment.sendButton.setTextColor(0xFF856AA6);
			}
		}
	}

}
