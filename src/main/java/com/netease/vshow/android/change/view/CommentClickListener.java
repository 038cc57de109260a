/*
 * Handles taps on a dynamic item's comment control. Signed-out users are sent to the login screen,
 * and signed-in users open the reply screen for the owning item.
 */
package com.netease.vshow.android.change.view;

import android.view.View;

import com.netease.vshow.android.change.activity.DynamicReplyActivity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;

class CommentClickListener implements View.OnClickListener {

    final DynamicItemView owner;

    CommentClickListener(DynamicItemView item) {
        owner = item;
    }

    @Override
    public void onClick(View v) {
        if (!LoginInfo.isLogin()) {
            ActivityNavigator.openLoginMain(owner.context);
        } else {
            // Passes the item's position and data, plus the simple class name of the hosting
            // context, to the reply screen.
            DynamicReplyActivity.start(owner.context, owner.position, owner.dynamicInfo, owner.context.getClass().getSimpleName());
            Logger.logDebugWithTag("DynamicItemView", "onClick dynamic_comment：url " + owner.linkUrl);
        }
    }

}
