/*
 * Reacts to a home-screen activity transition. On progress it opens the live room with the given
 * ids and sets a slide-in animation. On finish it hides the live audio bar.
 */
package com.netease.vshow.android.change.activity;

import android.view.View;
import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.view.ActivityTransitionListener;

class HomeMainCallback implements ActivityTransitionListener {
    final HomeMainActivity activity;

    HomeMainCallback(HomeMainActivity homeMainActivity) {
        this.activity = homeMainActivity;
    }

    @Override // com.netease.vshow.android.view.ActivityTransitionListener
    public void onProgress(int roomId, int anchorId, int roomType) {
        ActivityNavigator.openLiveRoom(this.activity, roomId, anchorId, roomType);
        // overridePendingTransition applies to the next transition, so it comes right after
        // openLiveRoom. The new screen uses slide_in_right while this one uses keep_still.
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.keep_still);
    }

    @Override // com.netease.vshow.android.view.ActivityTransitionListener
    public void onFinished() {
        // The audio bar takes no layout space.
        this.activity.liveAudioView.setVisibility(View.GONE);
    }
}
