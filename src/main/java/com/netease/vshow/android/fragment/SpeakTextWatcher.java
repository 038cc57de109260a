/*
 * Limits the speak input to 200 characters and switches buttons by content. Non-empty text shows
 * the send button and hides the gift button; empty text does the reverse. While the input is
 * focused, as pendingFlag records, the clear button shows only when the text is empty and a
 * speak-to user is set.
 */
package com.netease.vshow.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.R;

class SpeakTextWatcher implements TextWatcher {
	
	final LiveSpeakFragment fragment;
	private final int maxLength;
	
	SpeakTextWatcher(LiveSpeakFragment fragment) {
		this.fragment = fragment;
		this.maxLength = 200;
	}

	@Override
	public void afterTextChanged(Editable editable) {
        if(editable.length() > maxLength){
            // For example, pasting 250 characters removes characters 200 to 249 and shows a toast.
            // The delete fires this watcher again, but the length is then 200, so it stops.
            editable.delete(maxLength, editable.length());
            Toast.makeText(fragment.getActivity(), R.string.max_length_toast, Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// pendingFlag is set by SpeakFocusChangeListener, so the clear button changes only while
		// the input has focus.
		if (fragment.pendingFlag) {
			if (TextUtils.isEmpty(s) && fragment.roomActivity.getSpeakToUser() != null) {
				fragment.clearButton.setVisibility(View.VISIBLE);
			} else {
				fragment.clearButton.setVisibility(View.GONE);
			}
		}
		
		if (TextUtils.isEmpty(s)) {
			fragment.sendButton.setVisibility(View.GONE);
			fragment.giftButton.setVisibility(View.VISIBLE);
		} else {
			fragment.sendButton.setVisibility(View.VISIBLE);
			fragment.giftButton.setVisibility(View.GONE);
		}
	}

}
