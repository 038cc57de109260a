/*
 * Callback contract through which a pager reports the page it settled on, giving the old and the
 * new position.
 */
package com.netease.vshow.android.change.recyclerviewpager;

/**
 * Told when a pager settles on another page (positions as the pager counts them).
 */
public interface OnPageChangeListener {
    void onPageChanged(int oldPosition, int newPosition);
}
