/*
 * Pull-to-refresh listener for the record list of LiveRecordActivity. Pulling up calls
 * loadRecords(false), the same call made when a record view ends.
 */
package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

  final LiveRecordActivity activity;

  RefreshListener(LiveRecordActivity activity) {
    this.activity = activity;
  }

  /**
   * Left empty, so pulling down loads nothing.
   */
  @Override
  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    activity.loadRecords(false);
  }

}
