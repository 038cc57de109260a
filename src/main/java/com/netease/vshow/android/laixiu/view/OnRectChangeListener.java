/*
 * Callback receiving four integers: maximum width, height, right and bottom.
 */
package com.netease.vshow.android.laixiu.view;

public interface OnRectChangeListener {

    void onRectChange(int maxWidth, int maxHeight, int maxRight, int maxBottom);
}
