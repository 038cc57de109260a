/*
 * Click handler that reports the view's current count, type and rank to its listener's onProgress;
 * without a listener it does nothing.
 */
package com.netease.vshow.android.view;

import android.view.View;

class LiveAudioClickListener implements View.OnClickListener {

    final LiveAudioView view;

    LiveAudioClickListener(LiveAudioView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onProgress(view.count, view.type, view.rank);
        }
    }
}
