/*
 * An adapter data observer that keeps its HomeListAdapter and does nothing when the whole data set
 * changes.
 */
package com.netease.vshow.android.change.adapter;

import android.support.v7.widget.RecyclerView;

class ChangeObserver extends RecyclerView.AdapterDataObserver {
    final HomeListAdapter adapter;

    ChangeObserver(HomeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
    }

}
