/*
 * Static helpers that supply the share menu and the default share content. getShareItems builds
 * the icon, label and type list. getShareTexts and getShareCoverUrl derive the default text pair
 * and cover from the kind of activity. requestShareInfo starts a server request whose reply
 * reaches a ShareInfoListener through ShareInfoRequestHandler.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.message.ApiRequests;

import java.util.ArrayList;
import java.util.List;

public class ShareItemProvider {

	/**
	 * Items are returned in menu order: wechat (type 1), friends (0), a poke item (2) only when
	 * sharePos is 2, qqspace (4), sina (2) and yixin (6). The types match the cases of
	 * ShareManager.doShare; for example, 4 selects channel 2 with toSession false.
	 */
	public static List<ShareItem> getShareItems(Context context, int sharePos) {
		List<ShareItem> shareItems = new ArrayList<ShareItem>(0);
		ShareItem item_wechat = new ShareItem();
		item_wechat.setResId(R.drawable.share_weichat);
		item_wechat.setShareType(1);
		item_wechat.setText(context.getResources().getString(R.string.share_wechat));
		shareItems.add(item_wechat);

		ShareItem item_weichat_friend = new ShareItem();
		item_weichat_friend.setResId(R.drawable.share_friends);
		item_weichat_friend.setShareType(0);
		item_weichat_friend.setText(context.getResources().getString(R.string.share_weichat_friends));
		shareItems.add(item_weichat_friend);

		if (sharePos == 2) {
			ShareItem item_poke = new ShareItem();
			item_poke.setResId(R.drawable.share_poke);
			item_poke.setShareType(2);
			item_poke.setText(context.getResources().getString(R.string.share_poke));
			shareItems.add(item_poke);
		}

		ShareItem item_qqzone = new ShareItem();
		item_qqzone.setResId(R.drawable.share_qqspace);
		item_qqzone.setShareType(4);
		item_qqzone.setText(context.getResources().getString(R.string.share_qqspace));
		shareItems.add(item_qqzone);

		ShareItem item_weibo = new ShareItem();
		item_weibo.setResId(R.drawable.share_sina_weibo);
		item_weibo.setShareType(2);
		item_weibo.setText(context.getResources().getString(R.string.share_sina));
		shareItems.add(item_weibo);

		ShareItem item_yixin = new ShareItem();
		item_yixin.setResId(R.drawable.share_yixin);
		item_yixin.setShareType(6);
		item_yixin.setText(context.getResources().getString(R.string.share_yixin));
		shareItems.add(item_yixin);

		return shareItems;
	}

	public static void requestShareInfo(Activity activity, int roomId, ShareInfoListener listener) {
		ApiRequests.requestShareText(roomId, new ShareInfoRequestHandler(activity, listener));
	}

	/**
	 * Returns a fresh array with the title at index 0 and the description at index 1, so callers
	 * may overwrite it. The description is set by the rules in order, and the last match wins. For
	 * example, a RoomActivity with room id 1005 gets the song-practice text, while id 1010 keeps
	 * the earlier one.
	 */
	public static String[] getShareTexts(Activity activity) {
		String[] shareText = new String[2];
		shareText[0] = activity.getResources().getString(R.string.share_room_title_default);
		shareText[1] = activity.getResources().getString(R.string.share_room_description_default);

		if (activity instanceof LiveActivity) {
			shareText[1] = activity.getResources().getString(R.string.share_room_description_default);
		} else if (activity instanceof FamilyActivity) {
			shareText[1] = activity.getResources().getString(R.string.share_family_description_default);
		}
		if (activity instanceof RoomActivity) {
			if (((RoomActivity) activity).getRoomId() >= 1001 && ((RoomActivity) activity).getRoomId() <= 1009) {
				shareText[1] = activity.getResources().getString(R.string.share_song_practice_description_default);
			}
		}
		return shareText;
	}

	/**
	 * Returns an empty string, not null, when no cover applies. An empty cover later makes Qzone
	 * fall back to the default icon file and loadThumb to the share_bobo drawable.
	 */
	public static String getShareCoverUrl(Activity activity) {
		String coverUrl = "";
		if (activity instanceof LiveActivity) {
			// A LiveActivity needs an anchor with a user id; a FamilyActivity needs a room with an
			// avatar.
			if (((LiveActivity) activity).getAnchor() != null && ((LiveActivity) activity).getAnchor().getUserId() != null) {
				coverUrl = ((LiveActivity) activity).getAnchor().getLiveCoverUrl();
			}
		} else if (activity instanceof FamilyActivity) {
			if (((FamilyActivity) activity).getRoom() != null && ((FamilyActivity) activity).getRoom().getAvatar() != null) {
				coverUrl = ((FamilyActivity) activity).getRoom().getAvatar();
			}
		}
		return coverUrl;
	}

}
