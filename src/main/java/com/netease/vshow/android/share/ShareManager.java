/*
 * Lazily created singleton that owns one instance of each share channel and routes a share to one
 * of them. doShare turns a menu type into a channel id and session flag and checks availability.
 * prepareAndSend then optionally attaches a copy of the anchor cover. sendToChannel adds room or
 * user and channel parameters to the URL before the channel shares it. WeChat and Qzone report
 * unavailable until initChannel has run through initAll or initOnce.
 */
package com.netease.vshow.android.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.helper.AnchorCoverTips;

import java.util.ArrayList;
import java.util.List;

public class ShareManager {

	private static ShareManager instance;

	/**
	 * Keyed by channel id: 0 WeChat, 1 Yixin, 2 Qzone, 3 Weibo; the ids chosen in doShare index
	 * this map.
	 */
	private SparseArray<ShareChannel> channels;
	/**
	 * Holds the same four instances in the order initOnce and releaseAll use: Qzone, Weibo, Yixin,
	 * WeChat.
	 */
	private List<ShareChannel> channelList;
	/**
	 * Set by initOnce and cleared by releaseAll; initAll leaves it unchanged.
	 */
	private boolean initialized;

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	private ShareManager() {
		channels = new SparseArray<ShareChannel>(4);
		channels.put(0, new WeChatShareChannel());
		channels.put(1, new YixinShare());
		channels.put(2, new QzoneShareChannel());
		channels.put(3, new WeiboShare());

		channelList = new ArrayList<ShareChannel>(2);
		channelList.add(channels.get(2));
		channelList.add(channels.get(3));
		channelList.add(channels.get(1));
		channelList.add(channels.get(0));
	}

	/**
	 * Passes withCover false, so this path never attaches the anchor cover bitmap.
	 */
	public static void share(Activity activity, ShareManager manager, int type,
			String title, String description, String url, String uid,
			int roomId, String shareImage, Runnable afterShare) {
		doShare(activity, manager, type, title, description, url, uid, roomId, shareImage, false, afterShare);
	}

	/**
	 * Example: type 1 selects channel 0 with toSession true, which WeChatShareChannel turns into
	 * scene 0. Type 4 selects Qzone with toSession false.
	 */
	public static void doShare(Activity activity, ShareManager manager, int type,
			String title, String description, String url, String uid,
			int roomId, String shareImage, boolean withCover,
			Runnable afterShare) {
		boolean toSession = false;
		int channelId = -1;
		// maps the share type to a channel and to the session flag the channel receives
		switch (type) {
			case 0:
				channelId = 0;
				toSession = false;
				break;
			case 1:
				channelId = 0;
				toSession = true;
				break;
			case 2:
				channelId = 3;
				toSession = false;
				break;
			case 3:
				channelId = 2;
				toSession = true;
				break;
			case 4:
				channelId = 2;
				toSession = false;
				break;
			case 5:
				channelId = 1;
				toSession = false;
				break;
			case 6:
				channelId = 1;
				toSession = true;
				break;
			default:
				break;
		}
		// showToast is true, so an unavailable channel shows its own toast before afterShare runs.
		boolean available = manager.isChannelAvailable(activity, channelId, true);
		if (!available) {
			if (afterShare != null) {
				afterShare.run();
			}
			return;
		}
		prepareAndSend(activity, manager, channelId, toSession, uid, roomId, shareImage, title, description, url, withCover);
		// afterShare runs right after prepareAndSend returns, whether or not the channel's share
		// has finished.
		if (afterShare != null) {
			afterShare.run();
		}
	}

	// shares a mutable copy of the anchor cover when one is requested and available
	private static void prepareAndSend(Activity activity, ShareManager manager,
			int channelId, boolean toSession, String uid, int roomId,
			String superCoverUrl, String title, String description,
			String url, boolean withCover) {
		Bitmap bitmap = null;
		Bitmap immutable = null;
		if (withCover && AnchorCoverTips.getInstance().getCoverBitmap() != null) {
			bitmap = AnchorCoverTips.getInstance().getCoverBitmap();
			// The channel gets a mutable copy of the cover, so the bitmap held by AnchorCoverTips
			// is never the one recycled below.
			immutable = bitmap.copy(bitmap.getConfig(), true);
			if (immutable != null) {
				bitmap = immutable;
			}
		}
		manager.sendToChannel(activity, channelId, uid, roomId, bitmap, superCoverUrl, title, description, url, toSession);
		// Recycling right after sendToChannel means a channel must finish with the bitmap before
		// returning; WeChat's compressBitmap path does so synchronously.
		if (immutable != null && !immutable.isRecycled()) {
			immutable.recycle();
		}
	}

	public ShareChannel getChannel(int channelId) {
		return channels.get(channelId);
	}

	public void sendToChannel(Activity activity, int channelId, String uid,
			int roomId, Bitmap bitmap, String superCoverUrl, String title, String description, String url,
			boolean toSession) {
		ShareChannel channel = channels.get(channelId);
		// A null URL silently skips the whole send.
		if (url != null) {
			if (roomId > 0) {
				if (url.contains("?")) {
					url = url + "&roomId=" + roomId;
				} else {
					url = url + "?roomId=" + roomId;
				}
			} else {
				if (url.contains("?")) {
					url = url + "&userId=" + uid;
				} else {
					url = url + "?userId=" + uid;
				}
			}
			url = channel.appendChannelParam(url, toSession);
			if (TextUtils.isEmpty(description)) {
				description = activity.getString(R.string.share_content_default);
			}
			if (TextUtils.isEmpty(title)) {
				title = activity.getString(R.string.share_description_default);
			}
			channel.shareContent(activity, title, description, url, bitmap, superCoverUrl, toSession);
		}
	}

	/**
	 * Initializes and registers all four channels in the order WeChat, Yixin, Weibo, Qzone without
	 * setting initialized. A later initOnce therefore runs them again, and releaseAll skips them
	 * unless initOnce ran.
	 */
	public void initAll(Context context) {
		ShareChannel channel = channels.get(0);
		channel.initChannel(context);
		channel.registerChannel(context);
		channel = channels.get(1);
		channel.initChannel(context);
		channel.registerChannel(context);
		channel = channels.get(3);
		channel.initChannel(context);
		channel.registerChannel(context);
		channel = channels.get(2);
		channel.initChannel(context);
		channel.registerChannel(context);
	}

	public boolean isChannelAvailable(Context context, int channelId, boolean showToast) {
		ShareChannel channel = channels.get(channelId);
		return channel.isAvailable(context, showToast);
	}

	/**
	 * Guarded by initialized, so repeated calls set the channels up only once until releaseAll
	 * runs.
	 */
	public void initOnce(Context context) {
		if (!initialized) {
			for (int i = 0; i < channelList.size(); i++) {
				ShareChannel channel = channelList.get(i);
				channel.initChannel(context);
				channel.registerChannel(context);
			}
			initialized = true;
		}
	}

	/**
	 * Does nothing unless initOnce ran. Clearing the flag lets the next initOnce set everything up
	 * again.
	 */
	public void releaseAll(Context context) {
		if (initialized) {
			for (int i = 0; i < channelList.size(); i++) {
				ShareChannel channel = channelList.get(i);
				channel.releaseChannel(context);
			}
			initialized = false;
		}
	}

}
