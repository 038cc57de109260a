/*
 * Handles the end of a combo view's animation: the view is reset and hidden, its entity leaves the
 * channel's queue, and both channels are asked to show their next entry. The queue dumps in
 * between only log. channelQueues must hold at least two channels, since indexes 0 and 1 are read
 * directly.
 */
package com.netease.vshow.android.laixiu.view;

import android.view.View;
import android.view.animation.Animation;

import com.netease.vshow.android.laixiu.entity.GiftComboEntity;
import com.netease.vshow.android.laixiu.util.Logger;

class GiftComboAnimListener implements Animation.AnimationListener {
    final LiveGiftComboViewGroup group;
    final LiveGiftComboView view;
    final GiftComboEntity entity;
    final int index;

    GiftComboAnimListener(final LiveGiftComboViewGroup group, final LiveGiftComboView view, GiftComboEntity entity, int i) {
        this.group = group;
        this.view = view;
        this.entity = entity;
        this.index = i;
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        view.reset();
        view.setTag(null);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        view.setVisibility(View.INVISIBLE);

        Logger.logDebugTagged("combo", "name-end-->" + entity.getUserName());
        // remove(Object) drops the first equal entry; an entity already gone leaves the queue
        // unchanged.
        group.channelQueues.get(index).remove(entity);
        if (group.channelQueues.get(0).size() > 0) {
            for (int i = 0; i < group.channelQueues.get(0).size(); i++) {
                Logger.logDebugTagged("combo", "name-FIRST_INDEX-->" + group.channelQueues.get(0).get(i).getUserName());
            }
        }
        if (group.channelQueues.get(1).size() > 0) {
            for (int i = 0; i < group.channelQueues.get(1).size(); i++) {
                Logger.logDebugTagged("combo", "name-SECOND_INDEX-->" + group.channelQueues.get(1).get(i).getUserName());
            }
        }

        if (group.channelQueues.size() > 0) {
            for (int i = 0; i < group.waitingQueue.size(); i++) {
                Logger.logDebugTagged("combo", "name-REST-->" + group.waitingQueue.get(i).getUserName());
            }
        }

        // Both channels are retried, not just the one whose animation ended.
        group.showNext(0);
        group.showNext(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
