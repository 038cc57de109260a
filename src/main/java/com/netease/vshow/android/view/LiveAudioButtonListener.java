/*
 * Click handler that closes the media player for the view's context, then tells the view's
 * listener, if one is set, that it finished.
 */
package com.netease.vshow.android.view;

import android.view.View;

import com.netease.vshow.android.utils.MediaPlayerController;

class LiveAudioButtonListener implements View.OnClickListener {

    final LiveAudioView view;

    LiveAudioButtonListener(LiveAudioView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        MediaPlayerController.close(view.context);
        if (view.listener != null) {
            view.listener.onFinished();
        }
    }
}
