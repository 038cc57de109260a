/*
 * Directory picker handler that closes the directory popup if it is showing. It then selects the
 * directory whose name sits at the clicked position.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatSelectPictureDirItemClickListener implements AdapterView.OnItemClickListener {
	final ChatSelectPictureActivity activity;
	ChatSelectPictureDirItemClickListener(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (activity.dirPopup.isShowing())
		{
			activity.dirPopup.dismiss();
		}
		
		// The position indexes dirNames directly, so the popup list must have the same order as
		// that array.
		activity.selectDirectory(activity.dirNames[position]);
	}
}
