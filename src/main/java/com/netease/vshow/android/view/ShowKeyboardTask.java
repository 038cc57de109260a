/*
 * Runnable that asks the InputMethodManager, fetched from the send view's context by the
 * "input_method" service name, to show the soft keyboard for numberInput.
 */
package com.netease.vshow.android.view;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {

    final LiveGiftNumberSendView sendView;

    ShowKeyboardTask(LiveGiftNumberSendView livegiftnumbersendview) {
        super();
        sendView = livegiftnumbersendview;
    }

    @Override
    public void run() {
        ((InputMethodManager) sendView.context.getSystemService("input_method")).showSoftInput(
                sendView.numberInput, 0);
    }

}
