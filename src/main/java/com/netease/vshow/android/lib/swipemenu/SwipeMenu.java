/*
 * One menu is built for each newly created row and tagged with that row's adapter view type, so a
 * SwipeMenuCreator can choose which buttons to add.
 */
package com.netease.vshow.android.lib.swipemenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of the rows of one view type.
 */
public class SwipeMenu {

    private final int viewType;
    /**
     * Package-visible so RowLayout can read the items in order to build its buttons and total
     * their width.
     */
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
