/*
 * Retry handler for StarRankFragment's LoadView that requests the anchor ranks for all three pages
 * again.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class StarRetryListener implements View.OnClickListener {
    final StarRankFragment outer;

    StarRetryListener(StarRankFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View view) {
        // Calls every index in turn; each call shows the progress bar and restarts the LoadView
        // loading.
        this.outer.loadPage(0);
        this.outer.loadPage(1);
        this.outer.loadPage(2);
    }
}
