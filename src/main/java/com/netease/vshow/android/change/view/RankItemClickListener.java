/*
 * Opens the target of a tapped rank entry. Entries with rating 1 go through MessageRouter, and all
 * others open the profile named by the entry's title.
 */
package com.netease.vshow.android.change.view;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.netease.vshow.android.change.entity.ItemEntity;
import com.netease.vshow.android.change.parser.MessageRouter;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.ProfileNavigator;

class RankItemClickListener implements View.OnClickListener {

    final GreatSingerRankListView view;
    final ItemEntity item;

    RankItemClickListener(GreatSingerRankListView greatSingerRankListView, ItemEntity ritementity) {
        view = greatSingerRankListView;
        item = ritementity;
    }

    @Override
    public void onClick(View view) {
        // A null entry is only logged and opens nothing.
        if (null == item) {
            Logger.logErrorWithTag("change", (new StringBuilder(" onclick entity --> ")).append(item).toString());
        } else if (item.getRating() == 1) {
            MessageRouter.dispatchMessage(this.view.getContext(), item);
        } else {
            // The list view's context field is cast to FragmentActivity, so the list must be
            // hosted in one.
            ProfileNavigator.openProfile((FragmentActivity) this.view.context, item.getTitle());
        }
    }

}
