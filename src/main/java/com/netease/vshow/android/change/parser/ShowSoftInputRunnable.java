/*
 * A Runnable that asks the panel's InputMethodManager to show the soft keyboard for its edit text,
 * with flags 0.
 */
package com.netease.vshow.android.change.parser;

class ShowSoftInputRunnable implements Runnable {

    final EmotionKeyboard panel;

    ShowSoftInputRunnable( EmotionKeyboard panel ) {

        this.panel = panel;
    }

    @Override
    public void run() {

        panel.inputMethodManager.showSoftInput( panel.editText, 0 );
    }
}
