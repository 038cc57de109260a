/*
 * Callback pair through which the embedded web page reports being shown or failing to load.
 */
package com.netease.vshow.android.change.view;

/**
 * Told by the embedded web page when it has been shown (onRefresh) or failed to load (onReload:
 * the host offers a reload).
 */
public interface HomeH5Listener {
    public void onRefresh();

    public void onReload();
}
