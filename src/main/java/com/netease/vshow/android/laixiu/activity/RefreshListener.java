package com.netease.vshow.android.laixiu.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.n;

class RefreshListener implements n<ListView> {

  final LiveRecordActivity activity;

  RefreshListener(LiveRecordActivity activity) {
    this.activity = activity;
  }

  /**
   * Does nothing for this direction of pull.
   */
  @Override
  public void a(PullToRefreshBase<ListView> refreshView) {
  }

  @Override
  public void b(PullToRefreshBase<ListView> refreshView) {
    // This pull direction reloads the records with the same false flag used after a close.
    activity.loadRecords(false);
  }

}
