/*
 * Click listener for the group member screen that calls loadMembers unless the activity's loading
 * flag shows a request already in progress.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

class MembersClickListener implements View.OnClickListener {

    final ChatGroupMemberActivity activity;

    MembersClickListener(ChatGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.loading) {
            activity.loadMembers();
        }
    }
}
