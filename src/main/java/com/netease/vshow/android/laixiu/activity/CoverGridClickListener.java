/*
 * Routes cover grid taps: position 0 opens the camera, and every other position goes unchanged to
 * selectCover, so tapping the fourth cell calls selectCover(3).
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
* 封面网格 点击事件
*/
class CoverGridClickListener implements AdapterView.OnItemClickListener {

  final LiveEditCoverActivity activity;

  CoverGridClickListener(LiveEditCoverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
    if(pos == 0) {
      activity.openCamera();
    } else {
      activity.selectCover(pos);
    }
  }
}
