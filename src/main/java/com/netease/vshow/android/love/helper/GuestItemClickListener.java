/*
 * Handles taps on the guest list by position. A guest with a null user id is only logged.
 * Otherwise the tap either selects that guest or requests their profile, depending on the static
 * LoveActivity mode and the seat sex the helper reports. The list adapter is then told to redraw.
 */
package com.netease.vshow.android.love.helper;

import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.utils.Logger;

class GuestItemClickListener implements AdapterView.OnItemClickListener {
    final LoveHelper helper;


    GuestItemClickListener(LoveHelper loveHelper) {
        this.helper = loveHelper;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // position indexes userList directly, so the adapter must show that list in the same
        // order.
        if (this.helper.activity.userList.get(position).getUserId() == null) {
            Logger.logDebugWithTag("LoveHelper", "mLoveActivity.mLoveUserGuestList.get(arg2).getUserId() == null");
        } else {


            // In modes 1 and 3, seat sex 1 selects among the first three guests, seat sex 2 among the rest.
            if (LoveActivity.mode == 1 || LoveActivity.mode == 3) {
                if (this.helper.getMySeatSex() == 1) {
                    Logger.logDebugWithTag("LoveHelper", "man  view ");
                    // For example, with seat sex 1 a tap on position 4 selects no one, but the
                    // redraw below still runs.
                    if (position < 3) {
                        this.helper.selectUser(this.helper.activity.userList.get(position).getUserId());
                    }
                } else if (this.helper.getMySeatSex() == 2) {
                    Logger.logDebugWithTag("LoveHelper", "woman  view ");
                    if (position > 2) {
                        this.helper.selectUser(this.helper.activity.userList.get(position).getUserId());
                    }
                } else {
                    // Any other seat sex in these modes opens the tapped guest's profile instead
                    // of selecting them.
                    this.helper.requestProfile(this.helper.activity.userList.get(position).getUserId());
                }
            } else {
                this.helper.requestProfile(this.helper.activity.userList.get(position).getUserId());
            }
            // Runs after every non-null tap, even one that selected nobody.
            this.helper.adapter.notifyDataSetChanged();
        }
    }
}
