/*
 * Reacts to a row tap in the album popup by closing the popup and cropping the matching entry of
 * albumPaths.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
* 相册列表 点击事件
*/
class AlbumPopupItemClickListener implements AdapterView.OnItemClickListener {

  final LiveEditCoverActivity activity;

  AlbumPopupItemClickListener(LiveEditCoverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
    if(activity.albumPopup.isShowing()) {
      activity.albumPopup.dismiss();
    }
    // pos indexes albumPaths directly, so the popup rows must match that array in order and
    // length.
    activity.cropCover(activity.albumPaths[pos]);
  }
}
