/*
 * Opens the live room of the tapped anchor in the family room list, passing its room id, room type
 * and plat value, then applies the zoom enter and exit transition.
 */
package com.netease.vshow.android.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ActivityNavigator;

class RoomListItemClickListener implements AdapterView.OnItemClickListener {

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // position indexes anchors directly, so the list must match the adapter's order; a position
      // outside it throws.
      Anchor anchor = activity.anchors.get(position);
      ActivityNavigator.openLiveRoom(activity.context, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
      ((Activity) activity.context).overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
   }
   
   final FamilyRoomListActivity activity;

   RoomListItemClickListener(FamilyRoomListActivity activity) {
      this.activity = activity;
   }
   
}
