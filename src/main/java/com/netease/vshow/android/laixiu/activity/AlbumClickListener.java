/*
 * Handles taps on the album button of LiveEditCoverActivity: with an empty albums list it shows a
 * short toast, otherwise it asks the activity to open its album popup.
 */
package com.netease.vshow.android.laixiu.activity;

import android.view.View;
import android.widget.Toast;

import com.netease.vshow.android.laixiu.view.CustomToast;

/**
* 相册按钮点击事件
* 没有相册时提示，否则打开相册列表
*/
class AlbumClickListener implements View.OnClickListener {

  final LiveEditCoverActivity activity;

  AlbumClickListener(LiveEditCoverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    if(activity.albums.size() == 0) {
      CustomToast.makeText(activity, "没有相册", Toast.LENGTH_SHORT).show();
    } else {
      activity.showAlbumPopup();
    }
  }
}
