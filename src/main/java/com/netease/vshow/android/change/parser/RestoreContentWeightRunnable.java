/*
 * A Runnable that sets the LinearLayout weight of the panel's content view back to 1.
 */
package com.netease.vshow.android.change.parser;

import android.widget.LinearLayout;

class RestoreContentWeightRunnable implements Runnable {

    final EmotionKeyboard panel;

    RestoreContentWeightRunnable( EmotionKeyboard panel ) {

        this.panel = panel;
    }

    @Override
    public void run() {

        LinearLayout.LayoutParams localParams = (LinearLayout.LayoutParams) panel.contentView
                .getLayoutParams();
        // The params are changed in place; nothing here requests a new layout.
        localParams.weight = 1.0F;
    }
}
