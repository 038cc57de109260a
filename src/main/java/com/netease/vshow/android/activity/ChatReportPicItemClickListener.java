/*
 * Handles taps in the image grid. Position 0 calls takePhoto, and any other position selects the
 * path of an image in the current group.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.netease.vshow.android.entity.Image;

import java.util.ArrayList;

class ChatReportPicItemClickListener implements OnItemClickListener{
	
	private final ChatReportPicSelectActivity activity;
	
	ChatReportPicItemClickListener(ChatReportPicSelectActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		
		// the first cell is not an image of the current group
		if (position == 0) {
			activity.takePhoto();
		} 
		else {
			// The position indexes the selected group's list directly, so entry 0 of a group is
			// never reached from a tap.
			String path = activity.imageGroups.get(activity.selectedGroup)
						.get(position).getPath();
			activity.selectImage(path);
		}
		
	}

}
