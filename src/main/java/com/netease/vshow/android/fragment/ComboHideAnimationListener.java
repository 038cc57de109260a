/*
 * Handles the end of the combo's hide animation, deciding whether the banner plays again or the
 * next queued combo takes over. The right number view is visible only while this animation runs.
 */
package com.netease.vshow.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class ComboHideAnimationListener implements Animation.AnimationListener {
    final LiveComboAnimationFragment fragment;
    final ComboAnimationTask combo;

    ComboHideAnimationListener(LiveComboAnimationFragment fragment, ComboAnimationTask combo) {
        this.fragment = fragment;
        this.combo = combo;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.rightNumberView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.rightNumberView.setVisibility(View.INVISIBLE);
        // Replays the slide while the show listener has counted at most two starts. After a third
        // start has been counted, count is 3 and the cycle ends.
        if(combo.getCount() <= 2){
            fragment.slideLeftCombo(combo);
        }else{
            // Resets the task so it can be run again, then takes it out of the queue before the
            // next one is chosen.
            combo.setStarted(false);
            combo.setCount(0);
            fragment.roomActivity.hideComboFragment();

            if(fragment.comboQueue.size() > 0){
                fragment.comboQueue.remove(combo);
            }
            // The last element of comboQueue becomes current and is posted to the handler, which
            // calls its run(). With an empty queue, nothing is current.
            if(fragment.comboQueue.size() > 0) {
                fragment.currentCombo = fragment.comboQueue.get(fragment.comboQueue.size() - 1);
                fragment.roomActivity.showComboFragment();
                fragment.handler.post(fragment.currentCombo);
            }else{
                fragment.currentCombo = null;
            }

        }
    }
}
