/*
 * Share popup for a room. It runs a ShareHelper for the chosen share type, records analytics per
 * type, and receives share results through IUiListener callbacks that toast the outcome.
 * loadShareItems must run before any selection or callback, because it is where activity and
 * shareHelper are set from the context; until then both are null and those methods throw. The
 * sharing flag goes true when a share starts and back to false when the ShareResetRunnable handed
 * to ShareHelper runs.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.change.view.SharePopupWindow;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.share.ShareHelper;
import com.netease.vshow.android.utils.ShareReporter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareDialog extends SharePopupWindow implements IUiListener {
	private RoomActivity activity;
	private ShareHelper shareHelper;
	boolean sharing = false;
	
	public ShareDialog(Context context, int height) {
		super(context, height);
	}
	
	/**
	 * Event ids end in 1 for a normal room and 2 for a FamilyActivity; for example, share type 4
	 * in a family room logs live_share_qzone2. Types other than 0, 1, 4, 5 and 6 log nothing.
	 */
	private void trackShareEvent(ShareItem item) {
		boolean isFamily = activity instanceof FamilyActivity;
		switch(item.getShareType()) {
		case 1:
			if (!isFamily)
				DATracker.getInstance().trackEvent("live_share_weixin1", "主播间", "微信好友分享");
			else
				DATracker.getInstance().trackEvent("live_share_weixin2", "家族房", "微信好友分享");
			break;
		case 0:
			if (!isFamily)
				DATracker.getInstance().trackEvent("live_share_weixin_friend1", "主播间", "微信朋友圈分享");
			else
				DATracker.getInstance().trackEvent("live_share_weixin_friend2", "家族房", "微信朋友圈分享");
			break;
		case 6:
			if (!isFamily)
				DATracker.getInstance().trackEvent("live_share_yinxin1", "主播间", "易信好友分享");
			else
				DATracker.getInstance().trackEvent("live_share_yinxin2", "家族房", "易信好友分享");
			break;
		case 5:
			if (!isFamily)
				DATracker.getInstance().trackEvent("live_share_yinxin_friend1", "主播间", "易信朋友圈分享");
			else
				DATracker.getInstance().trackEvent("live_share_yinxin_friend2", "家族房", "易信朋友圈分享");
			break;
		case 4:
			if (!isFamily)
				DATracker.getInstance().trackEvent("live_share_qzone1", "主播间", "qq空间分享");
			else
				DATracker.getInstance().trackEvent("live_share_qzone2", "家族房", "qq空间分享");
			break;
		}		
	}
	
	@Override
	public void onViewsCreated() {
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
	}

	@Override
	public void onShareItemSelected(ShareItem item) {
		// Selections are ignored until the room's user is loaded. The analytics event is logged
		// only after the share has been handed to the helper.
		if (!activity.isUserLoaded()) return;
		sharing = true;
		shareHelper.execute(activity, item.getShareType(), new ShareResetRunnable(this));
		trackShareEvent(item);
	}

	@Override
	public void loadShareItems() {
		super.loadShareItems();
		// The context given to the constructor must be a RoomActivity, or this cast throws
		// ClassCastException.
		activity = (RoomActivity) context;
		shareHelper = new ShareHelper();
		shareHelper.prepare(activity);
	}

	@Override
	public void onCancel() {
		String share_canceled = activity.getResources().getString(R.string.share_canceled);
		Toast.makeText(activity, share_canceled, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object arg0) {
		String shared = activity.getResources().getString(R.string.shared);
		Toast.makeText(activity, shared, Toast.LENGTH_SHORT).show();
		// The room id is turned into a string by concatenation and reported with the QQ channel
		// tag.
		ShareReporter.reportShare(activity.getRoomId() + "", "QQ");
		DATracker.getInstance().trackShare("示例直播", "Example Client", "qq空间");
	}

	@Override
	public void onError(UiError arg0) {
		// The toast shows the errorMessage text from UiError as is.
		Toast.makeText(activity, arg0.errorMessage, Toast.LENGTH_SHORT).show();
	}
}
