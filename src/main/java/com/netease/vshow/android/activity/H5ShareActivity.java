/*
 * Shows a grid of share targets for web-page content and hands the chosen one to ShareManager.
 * onCreate sets the activity field first, then builds the grid from ShareItemProvider, then reads
 * the title, content and link from the launching intent. onItemClick passes these values with the
 * item's share type and an H5ShareResetTask, then records an analytics event for that type. The
 * class also serves as the QQ IUiListener, turning cancel, completion and error callbacks into
 * toasts, and finish() adds a custom exit animation.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.ShareItemAdapter;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.share.ShareItemProvider;
import com.netease.vshow.android.share.ShareManager;
import com.netease.vshow.android.view.FixedGridView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是在分享请求的时候,需要添加handler的类
 * 
 */
public class H5ShareActivity extends BaseActivity implements OnItemClickListener, IUiListener {

	/**
	 * Set to this in onCreate before initShareGrid runs; both initShareGrid and the QQ callbacks
	 * read it.
	 */
	private Activity activity;

	private List<ShareItem> shareItems = new ArrayList<ShareItem>(0);

	boolean itemClicked = false;

	private String shareTitle = "Xinghe Live";

	private String shareContent = "我在Xinghe找到了我的女神,你的女神呢?";

	private String shareUrl = "http://www.xinghe.example";

	/**
	 * Maps a share type to its analytics event; types with no case, such as 2 or 3, send nothing.
	 */
	private void trackShareEvent(ShareItem item) {
	
		switch (item.getShareType()) {
		case 1:
			// 微信朋友
			DATracker.getInstance().trackEvent("h5_share_weixin", "网页", "微信好友分享");
			break;
		case 6:
			// 易信朋友
			DATracker.getInstance().trackEvent("h5_share_yinxin", "网页", "易信好友分享");
			break;
		case 0:
			// 微信朋友圈
			DATracker.getInstance().trackEvent("h5_share_weixin_friend", "网页", "微信朋友圈分享");
			break;
		case 5:
			// 易信朋友圈
			DATracker.getInstance().trackEvent("h5_share_yinxin_friend", "网页", "易信朋友圈分享");
			break;
		case 4:
			// qq空间
			DATracker.getInstance().trackEvent("h5_share_qzone", "网页", "qq空间分享");
			break;

		default:
			break;
		}
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		try {
			shareTitle = intent.getStringExtra("share_title");
			shareContent = intent.getStringExtra("share_content");
			shareUrl = intent.getStringExtra("share_url");
		} catch (Exception e) {
		}
	}

	public void initShareGrid() {
		// The adapter is built on this same list, so a grid position in onItemClick indexes
		// shareItems directly.
		shareItems = ShareItemProvider.getShareItems(activity, 3);
		FixedGridView grid = (FixedGridView) findViewById(R.id.share_grid);
		grid.setOnItemClickListener(this);
		ShareItemAdapter shareAdapter = new ShareItemAdapter(activity, shareItems);
		grid.setAdapter(shareAdapter);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.zoom_exit, R.anim.bottom_out);
	}

	@Override
	public void onCancel() {
		String msg = activity.getResources().getString(R.string.qq_share_cancel_msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object arg0) {
		String msg = activity.getResources().getString(R.string.qq_share_success_msg);
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

		// Only the completion callback counts as a share; cancel and error only show a toast.
		DATracker.getInstance()
				.trackShare("Xinghe Live", "Xinghe Android App H5", "qq空间");
	}

	@Override
	public void onError(UiError e) {
		Toast.makeText(activity, e.errorMessage, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pick);
		activity = this;
		initShareGrid();
		readIntentExtras();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	
		final ShareItem shareItem = shareItems.get(position);

		itemClicked = true;

		// The share call runs before the analytics event, so an exception thrown by share also
		// stops the event from being sent.
		ShareManager.share(this, ShareManager.getInstance(), shareItem.getShareType(), shareTitle, shareContent,
				shareUrl, LoginInfo.getUserId(), -1, "H5_SHARE_DEFAULT_COVER",
				new H5ShareResetTask(this));
		trackShareEvent(shareItem);
	}
}
