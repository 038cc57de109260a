/*
 * Removes the speak-to target in LiveSpeakFragment. It clears the user and the target in the room
 * activity, restores the default hint, and swaps the send and clear buttons for the gift button.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.SpeaktoUser;

class SpeakCancelClickListener implements
		View.OnClickListener {
	
	final LiveSpeakFragment fragment;
	
	SpeakCancelClickListener(LiveSpeakFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.roomActivity.setSpeakToUser((SpeaktoUser) null);
		fragment.inputEdit.setHint(fragment.roomActivity.getString(R.string.hint_leave_sentence));
		fragment.sendButton.setVisibility(View.GONE);
		fragment.giftButton.setVisibility(View.VISIBLE);
		fragment.clearButton.setVisibility(View.GONE);
		fragment.roomActivity.setSpeakToTarget((SpeaktoUser) null);
	}

}
