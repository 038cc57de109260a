/*
 * Pull-to-refresh handler for the account detail screen: it raises the static
 * AccountDetailActivity.shouldRefresh flag, shared by all instances, and then asks the activity to
 * request account info again.
 */
package com.netease.epay.sdk.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AccountDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AccountDetailActivity activity;

    AccountDetailRefreshListener(AccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        AccountDetailActivity.shouldRefresh = true;
        activity.requestAccountInfo();
    }
}
