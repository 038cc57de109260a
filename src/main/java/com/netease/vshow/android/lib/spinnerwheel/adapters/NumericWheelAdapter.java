/*
 * Maps wheel index i to the text of minValue + i.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

import android.content.Context;

/**
 * The whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter extends WheelViewAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // 5 to 9 gives 5 items; a max below the min gives 0 rather than a negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        // With min 5, index 2 gives "7"; any index outside 0 to count-1 gives null.
        return index >= 0 && index < getItemsCount() ? String.valueOf(minValue + index) : null;
    }
}
