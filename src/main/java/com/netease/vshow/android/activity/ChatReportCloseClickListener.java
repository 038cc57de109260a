/*
 * Finishes the picture-selection activity when the bound view is clicked, ignoring which view
 * fired.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;

class ChatReportCloseClickListener implements OnClickListener{
	
	private final ChatReportPicSelectActivity activity;
	
	ChatReportCloseClickListener(ChatReportPicSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
