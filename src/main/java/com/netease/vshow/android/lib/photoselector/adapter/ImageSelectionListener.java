/*
 * Callback the grid's click handler fires after each selection toggle.
 */
package com.netease.vshow.android.lib.photoselector.adapter;

public interface ImageSelectionListener {
    void onSelectionChanged(int selectedCount, int maxCount, int extra);
}
