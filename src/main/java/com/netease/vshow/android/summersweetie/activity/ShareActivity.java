/*
 * Gets the ShareManager singleton in onCreate and initializes it with this activity, then releases
 * it for this activity in onDestroy before the superclass teardown.
 */
package com.netease.vshow.android.summersweetie.activity;

import android.os.Bundle;

import com.netease.vshow.android.activity.BaseFragmentActivity;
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
