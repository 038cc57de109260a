/*
 * Retry hook that calls the activity's loadData whenever its OnEndListener callback fires.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.view.OnEndListener;

class UserListRetryListener implements OnEndListener {
    final AbstractUserListActivity activity;

    UserListRetryListener(AbstractUserListActivity aActivity) {
        this.activity = aActivity;
    }

    @Override
    public void onEnd() {
        this.activity.loadData();
    }
}
