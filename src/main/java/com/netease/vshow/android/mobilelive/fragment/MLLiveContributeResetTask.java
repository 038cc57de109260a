/*
 * Timer job that clears the current and weekly rank fields, then calls requestRanks, so the
 * request runs after both are null.
 */
package com.netease.vshow.android.mobilelive.fragment;

import java.util.TimerTask;

class MLLiveContributeResetTask extends TimerTask
{
  final MLLiveContributeFragment contributeFragment;

  MLLiveContributeResetTask(MLLiveContributeFragment fragment)
  {
    this.contributeFragment = fragment;
  }

  @Override
  public void run()
  {
    this.contributeFragment.currentRanks = null;
    this.contributeFragment.weeklyRanks = null;
    this.contributeFragment.requestRanks();
  }
}
