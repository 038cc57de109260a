package com.netease.vshow.android.activity;

import android.view.View;

/**
 * Click handler that runs the activity's search with the keyword stored on the activity, not text
 * read from the clicked view.
 */
class ChatSearchClickListener implements View.OnClickListener {
	final ChatSearchActivity activity;
	ChatSearchClickListener(ChatSearchActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
		activity.doSearch(activity.keyword);
    }
}
