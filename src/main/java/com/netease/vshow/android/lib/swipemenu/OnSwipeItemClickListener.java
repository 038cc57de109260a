/*
 * Called from a menu button's click with the row's position, its menu and the button index; true
 * keeps the menu open.
 */
package com.netease.vshow.android.lib.swipemenu;

/**
 * Told when an item of a row's swipe menu is tapped; returning false closes the menu.
 */
public interface OnSwipeItemClickListener {

    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
