/*
 * Opens the live room of a tapped followed anchor, passing its room id, room type and platform to
 * the navigator.
 */
package com.netease.vshow.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.netease.vshow.android.entity.Anchor;
import com.netease.vshow.android.utils.ActivityNavigator;

class FollowAnchorClickListener implements OnItemClickListener{
    final MineFollowActivity activity;

    FollowAnchorClickListener(MineFollowActivity activity){
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Unlike the user lists, the position is used without an offset, so each cell maps
        // directly onto the anchors list.
        Anchor anchor = activity.anchors.get(arg2);
        ActivityNavigator.openLiveRoom(activity, anchor.getRoomId(), anchor.getRoomType(), anchor.getPlat());
    }
}
