/*
 * Shows a pull-to-refresh list for the user named in the userId extra, with a StrangerChatFragment
 * as presenter. onCreate reads the extra before initList, since the presenter is built with it.
 */
package com.netease.vshow.android.change.activity;

import android.content.Intent;
import android.os.Bundle;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.StrangerChatFragment;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class MVListActivity extends BaseFragmentActivity {
    private String userId;
    private AbstractListContentView contentView;
    private void initList() {
        contentView = (AbstractListContentView) this.findViewById(R.id.user_mv_list_pull_to_refresh);
        contentView.setPresenter(new StrangerChatFragment(this, userId));
    }

    private void loadData(){
        contentView.reload();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.user_mv_list_activity);
        // There is no fallback id here, so a missing extra gives the presenter null.
        userId = this.getIntent().getStringExtra("userId");
        initList();
        loadData();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent refreshes the list only while the content view reports that it is loading.
        // Otherwise it does nothing.
        if (contentView == null)
            return;
        if ((contentView != null) && contentView.isLoading())
            contentView.refresh();
    }
}
