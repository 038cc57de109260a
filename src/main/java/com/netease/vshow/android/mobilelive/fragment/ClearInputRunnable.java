/*
 * Posted with a delay by SpeakEditorActionListener to empty the speak fragment's chat input after
 * a send.
 */
package com.netease.vshow.android.mobilelive.fragment;

class ClearInputRunnable implements Runnable {
    final SpeakEditorActionListener parent;

    ClearInputRunnable(SpeakEditorActionListener listener) {
        parent = listener;
    }

    @Override
    public void run() {
        parent.fragment.chatInput.setText("");
    }
}
