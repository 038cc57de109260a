/*
 * Grid item handler for the picture picker. Position 0 opens the camera. Any other position opens
 * ChatSelectAndShowImageActivity under request code 4, passing the picture path the activity gives
 * for that position.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChatSelectPictureItemClickListener implements AdapterView.OnItemClickListener {
	final ChatSelectPictureActivity activity;
	
	ChatSelectPictureItemClickListener(ChatSelectPictureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		if (position == 0) {
			activity.openCamera();
		} else {
			String picPath = activity.getPicPath(position);
			Intent intent = new Intent();
			intent.putExtra("PicPath", picPath);
			intent.setClass(activity, ChatSelectAndShowImageActivity.class);
			activity.startActivityForResult(intent, 4);
		}
	}
	
}
