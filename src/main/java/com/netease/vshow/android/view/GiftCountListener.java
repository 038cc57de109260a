/*
 * Callback told an int count when one is selected and when one is removed.
 */
package com.netease.vshow.android.view;

public interface GiftCountListener {

    void onCountSelected(int count);
    void onCountRemoved(int count);

}
