package com.netease.vshow.android.lib.spinnerwheel;

/**
 * The wheel change listener under its readable name.
 */
public interface OnWheelChangedListener extends f {
}
