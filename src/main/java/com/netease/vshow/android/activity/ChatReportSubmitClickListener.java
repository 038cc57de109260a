/*
 * On click, submits the report, or shows a toast instead when the activity has no image groups
 * loaded. The check looks at the groups, not at any chosen picture.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class ChatReportSubmitClickListener implements OnClickListener{

	private final ChatReportPicSelectActivity activity;
	
	ChatReportSubmitClickListener(ChatReportPicSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		if (activity.imageGroups.size() == 0) {
			Toast.makeText(activity,
					activity.getString(2131100484),
					Toast.LENGTH_SHORT).show();
		} else {
			activity.submit();
		}
	}

}
