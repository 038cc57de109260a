/*
 * Single-method callback interface with one no-argument hook, onLiveAction.
 */
package com.netease.vshow.android.view;

public interface LiveActionListener {

    void onLiveAction();

}
