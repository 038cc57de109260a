package com.netease.vshow.android.activity;

import android.widget.GridView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.vshow.android.R;

/**
 * Pull-to-refresh callbacks for the family room list: pulling down restarts from page 1, pulling
 * up loads the next page.
 */
class RoomListRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
   @Override
   public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
      // A full refresh resets the page number, the list and the end flag before loading.
      activity.pageNumber = 1;
      activity.anchors.clear();
      activity.noMoreData = false;
      activity.loadPage(activity.pageNumber, false);
   }

   @Override
   public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
      // Once no more data is flagged, the user gets a toast, the refresh is completed, and no
      // request is made.
      if (activity.noMoreData) {
         String endLabel = activity.getResources().getString(R.string.no_more_data);
         Toast.makeText(activity.context, endLabel, Toast.LENGTH_SHORT).show();
         activity.gridView.onRefreshComplete();
      } else {
         activity.loadPage(activity.pageNumber, false);
      }
   }
   
   final FamilyRoomListActivity activity;
   
   RoomListRefreshListener(FamilyRoomListActivity activity) {
      this.activity = activity;
   }
}
