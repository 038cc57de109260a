/*
 * Turns a swipe-menu button press into a notice action. The button indices follow the order in
 * which ChatNoticeSwipeMenuCreator adds the items.
 */
package com.netease.vshow.android.activity;

import com.netease.vshow.android.lib.swipemenu.OnSwipeItemClickListener;
import com.netease.vshow.android.lib.swipemenu.SwipeMenu;

class ChatNoticeSwipeItemClickListener implements OnSwipeItemClickListener{
	
	private final ChatNoticeActivity activity;

	ChatNoticeSwipeItemClickListener(ChatNoticeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onMenuItemClick(int arg0, SwipeMenu arg1, int arg2) {
		// View types 0 to 2 have only a delete button, at index 0. Type 3 has the titled button at
		// index 0, which calls handleInform with false, and delete at index 1.
		switch (arg1.getViewType()) {
		case 0:
		case 1:
		case 2:
			switch (arg2) {
			case 0:
				// arg0 indexes informs directly, with no one-position offset.
				activity.deleteInform(activity.informs.get(arg0));
				break;
			default:
				break;
			}
			break;
		case 3:
			switch (arg2) {
			case 0:
				activity.handleInform(activity.informs.get(arg0), false);
				break;
			case 1:
				activity.deleteInform(activity.informs.get(arg0));
			default:
				break;
			}
			break;
		default:
			break;
		}
		return false;
	}

}
