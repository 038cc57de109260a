/*
 * Reload button handler that restarts paging at page 1, clears the anchors and the no-more-data
 * flag, then loads page 1 passing true.
 */
package com.netease.vshow.android.activity;

import android.view.View;

class RoomListReloadClickListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      activity.pageNumber = 1;
      activity.anchors.clear();
      activity.noMoreData = false;
      activity.loadPage(activity.pageNumber, true);
   }

   final FamilyRoomListActivity activity;
   
   RoomListReloadClickListener(FamilyRoomListActivity activity) {
      this.activity = activity;
   }
}
