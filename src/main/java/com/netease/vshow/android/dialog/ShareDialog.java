/*
 * Dialog fragment offering a grid of share channels for a page. onCreate reads the ShareParams
 * from the arguments and onCreateView builds the grid from ShareItemProvider. A tap hands the
 * title, description, link and cover to ShareManager, records the channel on the host activity and
 * logs an analytics event. The dialog is itself the IUiListener for results and answers each with
 * a toast and a broadcast of cancel, success or failure. The sharing flag is set on a tap and
 * cleared by the ShareResetTask passed along with the share.
 */
package com.netease.vshow.android.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ShareDialogAdapter;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.entity.ShareParams;
import com.netease.vshow.android.share.ShareItemProvider;
import com.netease.vshow.android.share.ShareManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment implements AdapterView.OnItemClickListener, IUiListener {
	private List<ShareItem> shareItems = new ArrayList<ShareItem>(0);

	private SpecialActivity activity;

	private ShareParams shareParams;

	private int channelIndex;
	
	/**
	 * Package-visible so ShareResetTask can clear it; it stays true from a tap until that task
	 * runs.
	 */
	boolean sharing;

	/**
	 * Requires arguments holding a ShareParams under "shareParams"; a missing bundle, a missing
	 * key or another type throws IllegalArgumentException out of onCreate.
	 */
	private void loadShareParams() {
		Bundle bundle = getArguments();
		if (bundle == null) {
			throw new IllegalArgumentException(getResources().getString(R.string.h5_load_share_params_failed));
		}
		Serializable params = bundle.getSerializable("shareParams");
		if (params != null && params instanceof ShareParams) {
			shareParams = (ShareParams) params;
		} else {
			throw new IllegalArgumentException(getResources().getString(R.string.h5_load_share_params_failed));
		}
	}

	/**
	 * Maps the item's share type to one analytics event; types without a case, such as 2 or 3,
	 * record nothing.
	 */
	private void trackShareItem(ShareItem shareItem) {
		switch (shareItem.getShareType()) {
		case 1:
			DATracker.getInstance().trackEvent("h5_share_weixin", "网页", "微信好友分享");
			break;
		case 0:
			DATracker.getInstance().trackEvent("h5_share_weixin_friend", "网页", "微信朋友圈分享");
			break;
		case 4:
			DATracker.getInstance().trackEvent("h5_share_qzone", "网页", "qq空间分享");
			break;
		case 6:
			DATracker.getInstance().trackEvent("h5_share_yinxin", "网页", "易信好友分享");
			break;
		case 5:
			DATracker.getInstance().trackEvent("h5_share_yinxin_friend", "网页", "易信朋友圈分享");
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel() {
		String cancelHint = activity.getResources().getString(R.string.h5_share_cancel);
		Toast.makeText(activity, cancelHint, Toast.LENGTH_SHORT).show();
		activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_CANCEL"));
	}

	@Override
	public void onComplete(Object response) {
		String part1 = activity.getResources().getString(R.string.h5_share_success_part1);
		String part2 = activity.getResources().getString(R.string.h5_share_success_part2);
		// The success text is the two resource parts joined with no separator.
		String home = part1 + part2;
		Toast.makeText(activity, home, Toast.LENGTH_SHORT).show();
		activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_SUCCEEDED"));
		DATracker.getInstance().trackShare("ExampleLive", "ExampleLive Client", "qq空间");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a SpecialActivity; any other activity fails this cast.
		activity = (SpecialActivity) getActivity();
		loadShareParams();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(STYLE_NO_TITLE);
		View view = inflater.inflate(R.layout.share_dialog, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_grid);
		gridView.setOnItemClickListener(this);
		// The adapter is built from this same list, so grid positions index shareItems directly in
		// onItemClick.
		shareItems = ShareItemProvider.getShareItems(activity, 1);
		ShareDialogAdapter adapter = new ShareDialogAdapter(activity, shareItems);
		gridView.setAdapter(adapter);
		return view;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		shareParams = null;
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
		activity.sendBroadcast(new Intent("com.netease.vshow.android.SHARE_FAILURE"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		channelIndex = position;
		activity.setCurrentChannel(channelIndex);
		ShareItem shareItem = shareItems.get(position);
		sharing=true;
		String cover = shareParams.getImageUrl() ;
		// TextUtils.isEmpty also covers a null image URL, so both a null and an empty URL fall
		// back to the default cover key.
		if(TextUtils.isEmpty(cover)){
			cover = "H5_SHARE_DEFAULT_COVER" ;
		}

		ShareManager.share(activity, ShareManager.getInstance(), shareItem.getShareType(), shareParams.getTitle(),
				shareParams.getDescription(), shareParams.getShareUrl(), LoginInfo.getUserId(), -1, cover,new ShareResetTask(this));
		trackShareItem(shareItem);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stretches the dialog to full width and content height once its window is showing.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
