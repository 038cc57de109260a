/*
 * Every touch event on the view queues message code 1 on the fragment's handler4. Returning false
 * leaves the event to the view, which still processes the touch itself.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class SpeakTouchListener implements OnTouchListener {
    final MLLiveSpeakFragment fragment;

    SpeakTouchListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Message msgMessage = fragment.handler4.obtainMessage();
        msgMessage.what = 1;
        msgMessage.sendToTarget();
        return false;
    }
}
