/*
 * On the keyboard-back action, queues message code 0 on the fragment's handler4 and then hides the
 * panel. The message is handled later on that handler's looper.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.os.Message;

import com.netease.vshow.android.view.KeyboardBackListener;

class SpeakSendListener implements KeyboardBackListener {
    final MLLiveSpeakFragment fragment;

    SpeakSendListener(MLLiveSpeakFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onAction() {
        final Message msgMessage = fragment.handler4.obtainMessage();
        msgMessage.what = 0;
        msgMessage.sendToTarget();
        fragment.hidePanel();
    }
}
