/*
 * Bottom-anchored popup that lists share targets in a grid and, on a tap, hands the chosen share
 * type to a share strategy picked by the share mode. Share items come from the item provider for
 * that mode, and the hosting context must be a ShareActivity, which both the grid adapter and the
 * strategy work against. The popup also receives the IUiListener callbacks, showing a toast for
 * cancel, error and completion, and on completion reports the share together with the current room
 * id.
 */
package com.netease.vshow.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ShareAdapter;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.ShareActivity;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.love.activity.LoveRoomActivity;
import com.netease.vshow.android.share.ShareHelper;
import com.netease.vshow.android.share.ShareItemProvider;
import com.netease.vshow.android.share.ShareStrategy;
import com.netease.vshow.android.share.ShareStrategyAlt;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ShareReporter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class ShareListPopup extends PopupWindow implements AdapterView.OnItemClickListener, IUiListener {

	private View contentView;

	private Context context;
	private List<ShareItem> shareItems = new ArrayList<ShareItem>(0);
	private int shareMode;
	private ShareStrategy shareStrategy;
	private ShareActivity activity;
	/**
	 * Package-visible flag that is set when a share target is tapped.
	 */
	boolean sharing = false;

	public ShareListPopup(Context context, int shareMode) {
		super(context);
		this.context = context;
		// The context must be a ShareActivity, or this cast throws ClassCastException.
		this.activity = (ShareActivity) this.context;
		this.shareMode = shareMode;
		// The order matters: the share items need the inflated content view, and the strategy is
		// prepared against the activity.
		initView();
		loadShareItems();
		initShareStrategy();
	}

	/**
	 * Logs one analytics event per tapped share type, choosing the family-room or host-room
	 * variant by whether the activity is a FamilyActivity; types other than 0, 1, 4, 5 and 6 log
	 * nothing.
	 */
	private void trackShare3(ShareItem shareItem){
		boolean isFamily = false;
		if(activity instanceof FamilyActivity){
			isFamily = true;
		}
		switch (shareItem.getShareType()) {
		case 0:
			if(isFamily){
				DATracker.getInstance().trackEvent("live_share_weixin_friend2", "家族房", "微信朋友圈分享");
			}else{
				DATracker.getInstance().trackEvent("live_share_weixin_friend1", "主播间", "微信朋友圈分享");
			}
			break;
		case 1:
			if(isFamily){
				DATracker.getInstance().trackEvent("live_share_weixin2", "家族房", "微信好友分享");
			}else{
				DATracker.getInstance().trackEvent("live_share_weixin1", "主播间", "微信好友分享");
			}
			break;
		case 4:
			if(isFamily){
				DATracker.getInstance().trackEvent("live_share_qzone2", "家族房", "qq空间分享");
			}else{
				DATracker.getInstance().trackEvent("live_share_qzone1", "主播间", "qq空间分享");
			}
			break;
		case 5:
			if(isFamily){
				DATracker.getInstance().trackEvent("live_share_yinxin_friend2", "家族房", "易信朋友圈分享");
			}else{
				DATracker.getInstance().trackEvent("live_share_yinxin_friend1", "主播间", "易信朋友圈分享");
			}
			break;
		case 6:
			if(isFamily){
				DATracker.getInstance().trackEvent("live_share_yinxin2", "家族房", "易信好友分享");
			}else{
				DATracker.getInstance().trackEvent("live_share_yinxin1", "主播间", "易信好友分享");
			}
			break;
		}
	}
	
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903759, null);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		// Together with the outside-touchable flag, a background is what lets a tap outside the
		// popup close it.
		setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		setAnimationStyle(2131230924);
	}

	private void initShareStrategy() {
		// Modes 1 and 2 use the same strategy, while mode 3 uses the alternative one.
		switch (shareMode) {
		case 1:
		case 2:
			shareStrategy = new ShareHelper();
			break;
		case 3:
			shareStrategy = new ShareStrategyAlt();
			break;
		default:
			break;
		}
		shareStrategy.prepare(activity);
	}

	/**
	 * Replaces shareItems with the provider's list for the current mode and builds a fresh adapter
	 * from it, so grid positions and the lookup in onItemClick stay in step.
	 */
	public void loadShareItems() {
		shareItems = ShareItemProvider.getShareItems(context,
				shareMode);
		GridView shareMenu = (GridView) contentView.findViewById(R.id.json_share_list_layout_menu);
		shareMenu.setOnItemClickListener(this);
		ShareAdapter adapter = new ShareAdapter(
				activity, shareItems,activity.getResources().getColor(2131493312));
		shareMenu.setAdapter(adapter);
		ImageView dismiss = (ImageView) contentView.findViewById(R.id.dismissShareButton);
		dismiss.setOnClickListener(new DialogDismissListener(this));
	}

	/**
	 * Shows the popup at the bottom of the window if it is hidden, otherwise closes it.
	 */
	public void toggle() {
		if (!isShowing()) {
			Logger.logDebugWithTag("tester", "showPopupWindow---->");
			showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}

	@Override
	public void onCancel() {
		String str = activity.getResources().getString(2131100802);
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object arg0) {
		String str = activity.getResources().getString(2131100804);
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
		// The room id falls back to -1; a LoveRoomActivity id takes precedence over a RoomActivity
		// id, so any other activity reports "-1".
		int id = -1;
		if (activity instanceof RoomActivity) {
			id = ((RoomActivity) activity).getRoomId();
		}
		String roomId = "" + ((activity instanceof LoveRoomActivity) ? ((LoveRoomActivity) activity).getRoomId() : id);
		ShareReporter.reportShare(roomId ,"QQ");
		DATracker.getInstance().trackShare("示例直播", "Demo Mobile Client", "qq空间");
	}

	@Override
	public void onError(UiError arg0) {
		Toast.makeText(activity, arg0.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the same list the grid adapter was built from.
		ShareItem item = shareItems.get(position);
		sharing = true;
		shareStrategy.execute(activity, item.getShareType(),
				new DialogFlagResetter(this));
		// Tracking happens right after the strategy is started, whatever the outcome of the share.
		trackShare3(item);
	}

}
