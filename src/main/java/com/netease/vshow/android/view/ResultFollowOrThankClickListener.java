/*
 * Click handler for the red-packet result list. It closes the dialog and cancels overRunnable,
 * then either follows the anchor or sends a thank broadcast; when nobody is logged in, it asks for
 * login instead.
 */
package com.netease.vshow.android.view;

import android.view.View;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.entity.LoginInfo;

class ResultFollowOrThankClickListener implements View.OnClickListener {
	final boolean canThank;
	final String nick;
	final int count;
	final String packetKey;

	ResultFollowOrThankClickListener(LiveRedPacketView view, boolean isHongbaoNick, String nick,int count, String packetKey) {
		this.view = view;
		this.canThank = isHongbaoNick;
		this.nick = nick;
		this.count = count;
		this.packetKey = packetKey;
	}

	final LiveRedPacketView view;
	@Override
	public void onClick(View v) {
		view.resultListDialog.dismiss();
		try {
			 view.handler.removeCallbacks(view.overRunnable);
		} catch (Exception e) {
		}
		if (LoginInfo.isLogin()) {
			// Following takes precedence over thanking. With no anchor or an unfollowed anchor,
			// outside a FamilyActivity, the click follows and the thank is skipped.
			if ((view.roomActivity.getAnchor() != null ? !view.roomActivity.getAnchor().isFollowed() : true) && !(view.roomActivity instanceof FamilyActivity)) {
				DATracker.getInstance().trackEvent("result_follow", "结果通知-关注主播", "红包结果反馈，点击关注主播");
				String followed = view.roomActivity.getResources().getString(R.string.followed_the_major);
				Toast.makeText(view.roomActivity, followed, Toast.LENGTH_SHORT).show();
				view.roomActivity.followAnchor();
			} else if (canThank) {
				DATracker.getInstance().trackEvent("result_thank", "结果通知-感谢土豪", "红包结果反馈，点击感谢土豪");
				view.sendThankBroadcast(nick,count,packetKey);
			}
		} else {
			view.roomActivity.showLoginDialog();
		}
	}
}
