/*
 * Handles a row tap in the report picker's directory list. The popup is dismissed only when it is
 * showing. The row position is then turned into a directory name, and that directory's images are
 * shown.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the directory popup, if open, and switches the picture view to the tapped directory.
 */
class ChatReportDirItemClickListener implements AdapterView.OnItemClickListener {
	final ChatReportPicSelectActivity activity;
	ChatReportDirItemClickListener(ChatReportPicSelectActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.dirPopup.isShowing())
		{
			activity.dirPopup.dismiss();
		}
		// Position indexes dirNames directly, so the list must hold one row per entry, in the same
		// order.
		activity.selectDirectory((CharSequence) activity.dirNames[position]);
	}
}
