/*
 * Shows a pull-to-refresh list for one user, fed by a GroupChatFragment presenter. The user comes
 * from the targetUserId extra and falls back to the logged-in user. onCreate reads the id, then
 * sets up the list, then loads it, because each step needs the one before.
 */
package com.netease.vshow.android.change.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.list.GroupChatFragment;
import com.netease.vshow.android.change.view.AbstractListContentView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.BaseFragmentActivity;

public class HomeUserFollowActivity extends BaseFragmentActivity {
    private AbstractListContentView contentView;

    private String targetUserId;

    private void readTargetUserId() {
        try {
            targetUserId = getIntent().getStringExtra("targetUserId");
        } catch (Exception e) {
        }
        // A null or empty extra, including one lost to the caught exception, makes the screen show
        // the current login's own list.
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = LoginInfo.getUserId();
        }
    }

    private void setupList() {
        contentView = (AbstractListContentView)this.findViewById(R.id.home_user_follow_pull_to_refresh);
        contentView.setPresenter(new GroupChatFragment(this, targetUserId));
    }

    private void loadData(){
        contentView.reload();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_followed_list_activity);
        this.readTargetUserId();
        this.setupList();
        this.loadData();
    }
}
