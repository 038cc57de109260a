/*
 * Share panel for a dynamic item, drawn over translucent black. Picking a share target marks
 * sharing and requests the share description for the item's id and size. Parsing and launching are
 * left to ShareRequestCallback, which stores the parsed info in shareEntity and launches through
 * shareHelper.
 */
package com.netease.vshow.android.change.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ShareInfo;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.list.ActivityLauncher;
import com.netease.vshow.android.entity.ShareItem;

public class ShareWindow extends SharePopupWindow {
	
	Activity activity;
	private ShowInfo entity;
	private long userId;
	private int roomId;

	boolean sharing = false;
	ShareInfo shareEntity;
	ActivityLauncher shareHelper;

	public ShareWindow(Context context, ShowInfo info, int type) {
		super(context, type);
		// The context must be an Activity. ShareRequestCallback uses it for toasts and for
		// launching the share.
		activity = (Activity)context;
		entity = info;
		shareHelper = new ActivityLauncher();
	}

	@Override
	public void onViewsCreated() {
		ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.black));
		cd.setAlpha(204);
		setBackgroundDrawable(cd);
		
		setContentBackground(null);
		setBottomBackground(null);
		
		setIconColor(context.getResources().getColor(R.color.mask_color));
		setTitleColor(context.getResources().getColor(R.color.white));
		setCloseIcon(context.getResources().getDrawable(R.drawable.new_home_share_close));
	}
	
	@Override
	public void onShareItemSelected(ShareItem item) {
		// sharing is cleared only by DismissShareWindowTask, which is handed to the launcher after
		// a successful reply.
		sharing = true;
		userId = entity.getId();
		// roomId is taken from the item's size field, and userId from its id.
		roomId = entity.getSize();
		BoboApiClient.loadShareDynamicDesc(userId, roomId, new ShareRequestCallback(this, item));
	}

}
