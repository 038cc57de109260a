package com.netease.vshow.android.love.view;

/**
 * Something that can close its own popup.
 */
public interface Dismissable {
    void dismissPopup();
}
