/*
 * Exposes an array as wheel items, one per element.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

import android.content.Context;

/**
 * The items of an array, shown with toString().
 */
public class ArrayWheelAdapter<T> extends WheelViewAdapter {

    /**
     * The caller's array itself, so later calls read whatever its elements hold then.
     */
    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes and null elements give null, which AbstractWheel.onDraw skips.
        if (index < 0 || index >= items.length || items[index] == null) {
            return null;
        }
        return items[index].toString();
    }
}
