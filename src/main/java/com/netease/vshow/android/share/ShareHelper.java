/*
 * Share strategy for room screens. prepare fills title, description and cover from
 * ShareItemProvider. For a room whose info is loaded, it also sets the share URL and requests
 * server text, which RoomShareInfoListener later writes back into these fields. execute hands
 * everything to ShareManager.share with the user and room id.
 */
package com.netease.vshow.android.share;

import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.ShareActivity;
import com.netease.vshow.android.entity.LoginInfo;

public class ShareHelper extends ShareStrategy {

	private String coverUrl;

	@Override
	public void prepare(ShareActivity from) {
		String[] shareText = ShareItemProvider.getShareTexts(from);
		this.title = shareText[0];
		this.description = shareText[1];
		this.coverUrl = ShareItemProvider.getShareCoverUrl(from);
		if (from instanceof RoomActivity) {
			RoomActivity activity = (RoomActivity) from;
			// Without loaded room info, url stays null and sendToChannel shares nothing, though
			// afterShare still runs.
			if (activity.isRoomInfoLoaded()) {
				this.url = "http://www.live-share.example/special/share/?from=android";
				ShareItemProvider.requestShareInfo(from, activity.getRoomId(),
						new RoomShareInfoListener(this));
			}
		}
	}

	@Override
	public void execute(ShareActivity from, int type, Runnable afterShare) {
		if (from instanceof RoomActivity) {
			RoomActivity activity = (RoomActivity) from;
			ShareManager.share(from, ShareManager.getInstance(), type, title, description, url,
					LoginInfo.getUserId(), activity.getRoomId(), coverUrl, afterShare);
		}
	}

}
