/*
 * Contract for reporting how many items of a given RecyclerView count as visible.
 */
package com.netease.vshow.android.change.listener;

import android.support.v7.widget.RecyclerView;

public interface RecyclerPositionProvider {
    int countVisibleItems(RecyclerView recyclerView);
}
