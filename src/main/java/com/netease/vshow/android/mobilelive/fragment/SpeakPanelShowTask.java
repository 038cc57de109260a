/*
 * Delayed step that opens the speak fragment's emoji panel; onClick posts it 300 ms after closing
 * the keyboard.
 */
package com.netease.vshow.android.mobilelive.fragment;

class SpeakPanelShowTask
  implements Runnable
{
  final MLLiveSpeakFragment speakFragment;

  SpeakPanelShowTask(MLLiveSpeakFragment fragment)
  {
    this.speakFragment = fragment;
  }

  @Override
  public void run()
  {
    this.speakFragment.showPanel();
  }
}
