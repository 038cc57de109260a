/*
 * Listener contract for a refresh state change, passed a flag and an int, and for page selection
 * by index.
 */
package com.netease.vshow.android.change.listener;

public interface SwipeStateListener {
    void onRefreshStateChanged(boolean z, int i);

    void onPageSelected(int i);
}
