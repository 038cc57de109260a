/*
 * Gets the shared ShareManager instance when the activity is created, initializes it once with
 * this activity, releases it for this activity on destroy, and exposes it through
 * getShareApiManager.
 */
package com.netease.vshow.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.share.ShareManager;

public class ShareActivity extends BaseFragmentActivity {
	//分享注册管理器
	protected ShareManager mShareApiManager;
	public ShareManager getShareApiManager() {
		return mShareApiManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册分享控制管理器
		mShareApiManager = ShareManager.getInstance();
		mShareApiManager.initOnce(this);
	}

	@Override
	protected void onDestroy() {
		mShareApiManager.releaseAll(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
}
