/*
 * Click handler that opens the user's own dynamic page, passing the activity context and the
 * logged-in user id from LoginInfo to ActivityNavigator.openDynamicMine.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;

import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;

class DynamicUserClickListener implements View.OnClickListener {
    final DynamicActivity activity;

    DynamicUserClickListener(DynamicActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.openDynamicMine(activity.context, LoginInfo.getUserId());
    }
}
