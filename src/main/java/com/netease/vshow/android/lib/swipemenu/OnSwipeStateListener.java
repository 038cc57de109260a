/*
 * SwipeMenuListView calls onSwipeStart once a horizontal drag passes the touch slop, and
 * onSwipeEnd when the finger lifts.
 */
package com.netease.vshow.android.lib.swipemenu;

/**
 * Told when the user starts swiping a row and when the swipe ends (closed = the menu is shut again).
 */
public interface OnSwipeStateListener {

    void onSwipeStart(int position);

    void onSwipeEnd(int position, boolean closed);
}
