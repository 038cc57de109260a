/*
 * What AbstractWheel reads to count and label its items; null text leaves a row blank.
 */
package com.netease.vshow.android.lib.spinnerwheel.adapters;

/**
 * The items a wheel shows, as text.
 */
public abstract class WheelViewAdapter {

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
