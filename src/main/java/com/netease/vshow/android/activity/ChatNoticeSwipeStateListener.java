/*
 * Hides the agree button of a type 17, status "0" notice from another user while its row is being
 * swiped. It shows the button again when the swipe ends with arg1 true. Both callbacks locate the
 * row and its notice the same way and apply the same test.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.Button;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.GroupInform;
import com.netease.vshow.android.lib.swipemenu.OnSwipeStateListener;
import com.netease.vshow.android.utils.StringUtils;

class ChatNoticeSwipeStateListener implements OnSwipeStateListener{
	
	private final ChatNoticeActivity activity;
	
	ChatNoticeSwipeStateListener(ChatNoticeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSwipeStart(int arg0) {
		// getChildAt takes an index among visible children, so the first visible position is
		// subtracted: position 7 with 5 first visible gives child 2.
		View view = activity.swipeListView.getChildAt(arg0- activity.swipeListView.getFirstVisiblePosition());
		// Notices sit one index behind adapter positions, so position 7 reads informs[6].
		GroupInform inform = activity.informs.get(arg0- 1);
			boolean isNone;
			isNone = StringUtils.isCurrentUser(inform.getUserId());
			// This is the same three-part test the item-click listener uses to decide whether to
			// pass its handler to the user card.
			if (inform.getType().equals("17")
					&& !isNone && (inform.getStatus().equals("0"))) {
				Button agreeView = (Button) view
						.findViewById(R.id.notice_invite_item_agree);
				agreeView.setVisibility(View.GONE);
			}
	}

	@Override
	public void onSwipeEnd(int arg0, boolean arg1) {
		
		// When arg1 is false the button stays hidden.
		if (arg1) {
			View view = activity.swipeListView.getChildAt(arg0- activity.swipeListView.getFirstVisiblePosition());
			GroupInform inform = activity.informs.get(arg0- 1);
				boolean isNone;
				isNone = StringUtils.isCurrentUser(inform.getUserId());
				if (inform.getType().equals("17")
						&& !isNone && (inform.getStatus().equals("0"))) {
					Button agreeView = (Button) view
							.findViewById(R.id.notice_invite_item_agree);
					agreeView.setVisibility(View.VISIBLE);
				}
			}
		}
}
