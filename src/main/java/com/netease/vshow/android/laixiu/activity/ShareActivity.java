/*
 * Gives every subclass the ShareManager singleton. onCreate calls initOnce with the activity, and
 * onDestroy releases this activity from the manager before the superclass teardown runs.
 */
package com.netease.vshow.android.laixiu.activity;

import android.os.Bundle;

import com.netease.vshow.android.share.ShareManager;

public class ShareActivity extends BaseFragmentActivity {

	protected ShareManager shareManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shareManager = ShareManager.getInstance();
		shareManager.initOnce(this);
	}

	@Override
	protected void onDestroy() {
		shareManager.releaseAll(this);
		super.onDestroy();
	}
}
