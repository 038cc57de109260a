/*
 * When the record view signals that it has ended, calls loadRecords(false) on LiveRecordActivity,
 * the same call a pull-up refresh makes.
 */
package com.netease.vshow.android.laixiu.activity;

import com.netease.vshow.android.laixiu.view.OnEndListener;

class RecordCloseListener implements OnEndListener {

  final LiveRecordActivity activity;

  RecordCloseListener(LiveRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onEnd() {
    activity.loadRecords(false);
  }

}
