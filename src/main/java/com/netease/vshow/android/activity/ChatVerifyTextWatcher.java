/*
 * Updates the counter view after each edit. It shows how many of 25 length units remain, as
 * measured by the activity's measureLength on the trimmed text.
 */
package com.netease.vshow.android.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ChatVerifyTextWatcher implements TextWatcher {
	final ChatVerifyActivity activity;
	ChatVerifyTextWatcher(ChatVerifyActivity activity) {
		this.activity = activity;
	}
	@Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, int start,
            int before, int count) {
        final float length = ChatVerifyActivity.measureLength(s.toString().trim());
        // The length is rounded up, so 25.5 shows -1 and 10.2 shows 14. Both branches set the same
        // text; they differ only in color, and the first applies once the limit is exceeded.
        if (length > 25) {
        	activity.countView.setText(""
        			+ (25 - (int) Math.ceil(length)));
        	activity.countView.setTextColor(0xFFFF6200);
        } else {
        	activity.countView.setText(""
        			+ (25 - (int) Math.ceil(length)));
        	activity.countView.setTextColor(0xFF464646);
        }
    }
}
