/*
 * Retry handler for the fragment's LoadView that requests all three rank pages again, one loadPage
 * call per index.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class RichRetryListener implements View.OnClickListener {
    final RichRankFragment outer;

    RichRetryListener(RichRankFragment fragment) {
        this.outer = fragment;
    }

    public void onClick(View view) {
        // Indexes 0 to 2 match the fragment's urls. Each call shows the progress bar and restarts
        // loading.
        this.outer.loadPage(0);
        this.outer.loadPage(1);
        this.outer.loadPage(2);
    }
}
