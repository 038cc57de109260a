package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Toast;

/**
 * Send button handler. With no selected pictures, it shows a short toast from a string resource
 * and sends nothing; otherwise it sends the selected pictures.
 */
class ChatSelectPictureSendClickListener implements View.OnClickListener {
	final ChatSelectPictureActivity activity;
	ChatSelectPictureSendClickListener(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.selectedPics.size() == 0) {
			Toast.makeText(activity, activity.getString(2131100484), Toast.LENGTH_SHORT).show();
		} else {
			activity.sendSelectedPics();
		}
	}
}
