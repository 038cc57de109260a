package com.netease.vshow.android.lib.xlistview;

/**
 * The same listener under the name the room fragments use.
 */
public interface XListViewListener extends IXListViewListener {
}
