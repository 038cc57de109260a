/*
 * Retry handler for TaiwanRichRankFragment's LoadView that re-requests ranks for pages 0, 1 and 2.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class TaiwanRetryListener implements View.OnClickListener {
    final TaiwanRichRankFragment outer;

    TaiwanRetryListener(TaiwanRichRankFragment tmpOuter) {
        this.outer = tmpOuter;
    }

    public void onClick(View view) {
        // One call per index; positions without a URL in the fragment are skipped by loadPage
        // itself.
        this.outer.loadPage(0);
        this.outer.loadPage(1);
        this.outer.loadPage(2);
    }
}
