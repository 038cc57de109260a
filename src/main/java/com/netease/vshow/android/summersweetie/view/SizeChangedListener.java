/*
 * Callback that ResizeRelativeLayout calls with the new and previous width and height.
 */
package com.netease.vshow.android.summersweetie.view;

public interface SizeChangedListener {
    
    public void onSizeChanged(int w, int h, int oldw, int oldh);
}
