/*
 * Single-method callback interface whose only hook, onRefresh, takes no arguments.
 */
package com.netease.vshow.android.view;

public interface LiveCallback {

    void onRefresh();

}
