/*
 * Called by SwipeMenuListView once per new row view, before that row's buttons are built.
 */
package com.netease.vshow.android.lib.swipemenu;

/**
 * Fills the menu of one row view type with its items.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
