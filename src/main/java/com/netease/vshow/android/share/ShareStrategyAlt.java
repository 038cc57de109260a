/*
 * Share strategy for love rooms. prepare sets fixed default texts and, once a LoveActivity is
 * ready, takes the host avatar as cover and the room's share URL. execute sends these through
 * ShareManager.share, but only from a LoveRoomActivity.
 */
package com.netease.vshow.android.share;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.ShareActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.activity.LoveRoomActivity;

public class ShareStrategyAlt extends ShareStrategy {

	private String avatarUrl;

	@Override
	public void prepare(ShareActivity from) {
		this.title = from.getResources().getString(R.string.share_title_default);
		this.description = from.getResources().getString(R.string.boboshow_recommend);
		if (from instanceof LoveActivity) {
			LoveActivity activity = (LoveActivity) from;
			// If the activity is not ready, url keeps its previous value, which is null on a fresh
			// strategy, so ShareManager sends nothing.
			if (activity.isReady()) {
				if (activity.host != null) {
					avatarUrl = activity.host.getAvatar();
				}
				this.url = activity.room.getShareUrl();
			}
		}
	}

	@Override
	public void execute(ShareActivity from, int type, Runnable afterShare) {
		if (from instanceof LoveRoomActivity) {
			LoveRoomActivity activity = (LoveRoomActivity) from;
			ShareManager.share(activity, ShareManager.getInstance(), type, title, description, url,
					LoginInfo.getUserId(), activity.getRoomId(), avatarUrl, afterShare);
		}
	}

}
