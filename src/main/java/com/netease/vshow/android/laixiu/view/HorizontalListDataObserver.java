/*
 * Relays adapter changes to HorizontalListView: a change marks data dirty under the list's lock,
 * an invalidation resets the list, and both trigger a redraw and relayout.
 */
package com.netease.vshow.android.laixiu.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView list;

    HorizontalListDataObserver(HorizontalListView hlv) {
        this.list = hlv;
    }

    @Override
    public void onChanged() {
        synchronized (list) {
            list.dataChanged = true;
        }
        list.invalidate();
        list.requestLayout();
    }

    @Override
    public void onInvalidated() {
        list.reset();
        list.invalidate();
        list.requestLayout();
    }
}
