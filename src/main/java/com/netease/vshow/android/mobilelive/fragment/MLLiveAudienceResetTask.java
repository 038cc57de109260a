/*
 * Timer job that drops the audience fragment's user, manager and type-two lists and then calls
 * refreshAll, so the refresh runs with those fields null.
 */
package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

class MLLiveAudienceResetTask extends TimerTask
{
  final MLLiveAudienceFragment audienceFragment;

  MLLiveAudienceResetTask(MLLiveAudienceFragment fragment)
  {
    this.audienceFragment = fragment;
  }

  @Override
  public void run()
  {
    this.audienceFragment.userList = null;
    this.audienceFragment.managerList = null;
    this.audienceFragment.typeTwoList = null;
    this.audienceFragment.refreshAll();
  }
}
