/*
 * Builds the swipe buttons for each notice row from its view type. Types 0 to 2 get a single
 * delete button, and type 3 gets a titled button followed by a delete button. The order in which
 * items are added fixes the indices ChatNoticeSwipeItemClickListener switches on, so reordering
 * here changes which action a press runs.
 */
package com.netease.vshow.android.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.netease.vshow.android.lib.swipemenu.SwipeMenu;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuCreator;
import com.netease.vshow.android.lib.swipemenu.SwipeMenuItem;
import com.netease.vshow.android.utils.DensityUtils;

class ChatNoticeSwipeMenuCreator implements SwipeMenuCreator{
	
	private final ChatNoticeActivity activity;
	
	ChatNoticeSwipeMenuCreator(ChatNoticeActivity activity){
		this.activity = activity;
	}
	@Override
	public void create(SwipeMenu arg0) {
		
		int type = arg0.getViewType();
		switch (type) {
		// delete action only
		case 0:
		case 1:
		case 2:
			SwipeMenuItem deleteItem0 = new SwipeMenuItem(
					activity.getApplicationContext());
			deleteItem0.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3F, 0x25)));
			// Widths are given as 80 dp and converted to pixels for the screen density, so buttons
			// keep the same physical size across screens.
			deleteItem0.setWidth(DensityUtils.dpToPx(activity.context, 80));
			// Every view type uses the same icon resource for its delete button.
			deleteItem0.setIcon(2130838017);	
			arg0.addMenuItem(deleteItem0);
			break;
		// save and delete actions
		case 3:
			SwipeMenuItem saveItem = new SwipeMenuItem(
					activity.getApplicationContext());
			saveItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
					0xC9, 0xCE)));
			saveItem.setWidth(DensityUtils.dpToPx(activity.context, 80));
			// The title comes from a string resource and is drawn at size 18 in white.
			saveItem.setTitle(activity.getResources().getString(
					2131100672));
			saveItem.setTitleSize(18);
			saveItem.setTitleColor(Color.WHITE);
			arg0.addMenuItem(saveItem);

			SwipeMenuItem deleteItem = new SwipeMenuItem(
					activity.getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
					0x3F, 0x25)));
			deleteItem.setWidth(DensityUtils.dpToPx(activity.context, 80));
			deleteItem.setIcon(2130838017);	
			arg0.addMenuItem(deleteItem);
			break;
		// Any other view type gets no menu items.
		default:
			break;
		}
	}

}
