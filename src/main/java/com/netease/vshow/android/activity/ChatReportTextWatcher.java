/*
 * Updates the remaining-character counter after every edit, counting code points of the trimmed
 * text against a limit of 100.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

class ChatReportTextWatcher implements TextWatcher{

	private final ChatReportActivity activity;
	
	ChatReportTextWatcher(ChatReportActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Trimming first means leading and trailing spaces are not counted. A fractional count
		// such as 2.5 is rounded up to 3 below, showing 97.
		float i = ChatReportActivity.countCodePoints(arg0.toString().trim().toString());
		// Both branches show 100 minus the rounded-up count, and only the colour differs. Past 100
		// the number goes negative: 103 code points shows -3.
		if (i > 100) {
			activity.wordCountText.setText(100 - (int)Math.ceil(i) + "");
			activity.wordCountText.setTextColor(Color.rgb(0xFF, 0x62, 0));
		} else {
			activity.wordCountText.setText(100 - (int)Math.ceil(i) + "");
			activity.wordCountText.setTextColor(Color.rgb(0x46,
					0x46, 0x46));
		}

	}

}
