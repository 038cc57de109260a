/*
 * Plain settings that RowLayout reads when it builds a button; nothing is drawn until a row is
 * created.
 */
package com.netease.vshow.android.lib.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width, and an icon and/or a title.
 */
public class SwipeMenuItem {

    final Context context;
    Drawable background;
    /**
     * Button width in pixels. Menu widths are the sum of these, so a menu whose items are all 0
     * wide cannot be slid open.
     */
    int width;
    /**
     * A drawable resource id; 0 means no icon view.
     */
    int icon;
    /**
     * Null means no title view.
     */
    String title;
    int titleSize;
    int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
