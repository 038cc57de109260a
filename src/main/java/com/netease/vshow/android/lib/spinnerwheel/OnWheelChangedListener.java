/*
 * Called from AbstractWheel.setCurrentItem with the old and new indexes, only when they differ.
 */
package com.netease.vshow.android.lib.spinnerwheel;

/**
 * Told when the current item of a wheel changes.
 */
public interface OnWheelChangedListener {

    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
